/*
 * Reply whose success needs both empty error fields and a true success flag.
 */
package mobi.evraren.adcash.api.model;

public class StatusResponse extends ApiResponse {
    private boolean success;

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setError(String error) {
        this.error = error;
    }

    @Override
    public boolean isSuccessful() {
        // success defaults to false, so the reply fails unless setSuccess(true) was called.
        return super.isSuccessful() && success;
    }
}
