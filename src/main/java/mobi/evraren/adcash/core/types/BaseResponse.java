package mobi.evraren.adcash.core.types;

/**
 * Shared base; success is fixed at construction and cannot change afterwards.
 */
public class BaseResponse {

    private final boolean success;

    public BaseResponse(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

}
