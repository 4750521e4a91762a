package mobi.evraren.adcash.core.types;

/**
 * Acknowledgement with no payload beyond the success flag.
 */
public class ConfirmAck extends BaseResponse {

    public ConfirmAck(boolean success) {
        super(success);
    }

}
