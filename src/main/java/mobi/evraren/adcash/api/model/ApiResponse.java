/*
 * Base of the reply types here, holding the "errorcode" and "error" strings that decide whether a
 * call succeeded. Subclasses add payload fields, and some override isSuccessful to add their own
 * checks.
 */
package mobi.evraren.adcash.api.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class ApiResponse {
    @SerializedName("errorcode")
    protected String errorCode;
    @SerializedName("error")
    protected String error;

    public String getErrorCode() {
        return errorCode;
    }

    public String getError() {
        return error;
    }

    public boolean isSuccessful() {
        // Both fields must be null or empty; a non-empty value in either one means failure.
        return TextUtils.isEmpty(errorCode) && TextUtils.isEmpty(error);
    }

    public boolean isUnauthorized() {
        // Compares the whole error text, ignoring case, so any change in the wording makes this
        // false. A null error also gives false.
        return "You don't have user permission to access this resource, your session has either expired or is invalid.".equalsIgnoreCase(error);
    }
}
