package mobi.evraren.adcash.core.types;

/**
 * Acknowledgement with no payload beyond the success flag.
 */
public class SyncAck extends BaseResponse {

    public SyncAck(boolean success) {
        super(success);
    }

}
