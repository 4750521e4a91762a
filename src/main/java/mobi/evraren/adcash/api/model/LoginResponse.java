/*
 * Login reply with an id, a type number and a token. The private constructor keeps construction to
 * Gson.
 */
package mobi.evraren.adcash.api.model;

import com.google.gson.annotations.SerializedName;

public class LoginResponse extends ApiResponse {
    @SerializedName("id")
    private long id;
    @SerializedName("type")
    private int type;
    @SerializedName("token")
    private String token;

    private LoginResponse() {

    }

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    /**
     * The token is null if the reply has no "token" key.
     */
    public String getToken() {
        return token;
    }
}
