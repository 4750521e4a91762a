/*
 * Wraps the "data" object of an account reply, with the error fields inherited from ApiResponse.
 */
package mobi.evraren.adcash.api.model;

import com.google.gson.annotations.SerializedName;

public class AccountResponse extends ApiResponse {
    @SerializedName("data")
    private AccountsData data;

    /**
     * The private constructor blocks direct construction, while Gson still builds instances by
     * reflection.
     */
    private AccountResponse() {
    }

    public AccountsData getData() {
        return data;
    }
}
