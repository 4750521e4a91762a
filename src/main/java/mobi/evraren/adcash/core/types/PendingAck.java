package mobi.evraren.adcash.core.types;

/**
 * Acknowledgement with no payload beyond the closed flag.
 */
public class PendingAck extends BaseResponse {

    public PendingAck(boolean closed) {
        super(closed);
    }
}
