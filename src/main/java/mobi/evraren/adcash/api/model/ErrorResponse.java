/*
 * An error reply that also fails when a JSON "errors" object is present.
 */
package mobi.evraren.adcash.api.model;

import com.google.gson.annotations.SerializedName;

public class ErrorResponse extends ApiResponse {
    @SerializedName("errors")
    private ErrorDetails errors;

    @Override
    public boolean isSuccessful() {
        // Any "errors" object makes this false, even if both error strings are empty.
        return errors == null && super.isSuccessful();
    }
}
