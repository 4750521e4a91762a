package mobi.evraren.adcash.core.types;

/**
 * Acknowledgement with no payload beyond the success flag.
 */
public class RejectAck extends BaseResponse {

    public RejectAck(boolean success) {
        super(success);
    }

}
