package mobi.evraren.adcash.core.types;

/**
 * Acknowledgement with no payload beyond the success flag.
 */
public class AcceptAck extends BaseResponse {

    public AcceptAck(boolean success) {
        super(success);
    }

}
