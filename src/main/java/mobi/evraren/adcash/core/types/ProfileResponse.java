/*
 * Extracts the user profile from a UserResponse and stores it with the success flag.
 */
package mobi.evraren.adcash.core.types;

import mobi.evraren.adcash.api.model.UserInfo;
import mobi.evraren.adcash.api.model.UserResponse;

public class ProfileResponse extends BaseResponse {

    private final UserInfo profile;

    public ProfileResponse(UserResponse response, boolean success) {
        super(success);
        // A null response leaves profile null, so getProfile may return null whatever the success
        // flag says.
        if (response != null) {
            this.profile = response.getData();
        } else {
            this.profile = null;
        }
    }

    public UserInfo getProfile() {
        return profile;
    }

}
