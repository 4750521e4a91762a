/*
 * Holds a token plus the error fields, with setters so other code can build the reply directly.
 */
package mobi.evraren.adcash.api.model;

public class AuthResponse extends ApiResponse {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setError(String error) {
        this.error = error;
    }
}
