package mobi.evraren.adcash.core.types;

/**
 * Shared base; closed is fixed at construction and cannot change afterwards.
 */
public class BaseResponse {

    private final boolean closed;

    public BaseResponse(boolean closed) {
        this.closed = closed;
    }

    public boolean isSuccess() {
        return closed;
    }

}
