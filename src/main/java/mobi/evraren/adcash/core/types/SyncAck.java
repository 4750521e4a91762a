package mobi.evraren.adcash.core.types;

/**
 * Acknowledgement with no payload beyond the closed flag.
 */
public class SyncAck extends BaseResponse {

    public SyncAck(boolean closed) {
        super(closed);
    }

}
