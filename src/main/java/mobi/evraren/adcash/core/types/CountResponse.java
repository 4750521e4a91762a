package mobi.evraren.adcash.core.types;

/**
 * Argument order is count then closed, the reverse of most responses here.
 */
public class CountResponse extends BaseResponse {

    private final long count;

    public CountResponse(long count, boolean closed) {
        super(closed);
        this.count = count;
    }

    public long getCount() {
        return count;
    }

}
