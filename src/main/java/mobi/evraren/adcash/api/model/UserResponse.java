/*
 * Wraps a UserInfo under "data"; the private constructor keeps construction to Gson.
 */
package mobi.evraren.adcash.api.model;

import com.google.gson.annotations.SerializedName;

public class UserResponse extends ApiResponse {
    @SerializedName("data")
    private UserInfo data;

    private UserResponse() {

    }

    public UserInfo getData() {
        return data;
    }
}
