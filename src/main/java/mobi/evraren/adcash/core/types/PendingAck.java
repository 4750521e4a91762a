package mobi.evraren.adcash.core.types;

/**
 * Acknowledgement with no payload beyond the success flag.
 */
public class PendingAck extends BaseResponse {

    public PendingAck(boolean success) {
        super(success);
    }
}
