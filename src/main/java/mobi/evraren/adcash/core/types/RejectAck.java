package mobi.evraren.adcash.core.types;

/**
 * Acknowledgement with no payload beyond the closed flag.
 */
public class RejectAck extends BaseResponse {

    public RejectAck(boolean closed) {
        super(closed);
    }

}
