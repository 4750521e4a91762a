package mobi.evraren.adcash.core.types;

/**
 * Acknowledgement with no payload beyond the closed flag.
 */
public class ConfirmAck extends BaseResponse {

    public ConfirmAck(boolean closed) {
        super(closed);
    }

}
