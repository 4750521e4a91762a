package mobi.evraren.adcash.core.types;

/**
 * Acknowledgement with no payload beyond the closed flag.
 */
public class AcceptAck extends BaseResponse {

    public AcceptAck(boolean closed) {
        super(closed);
    }

}
