package mobi.evraren.adcash.core.types;

/**
 * Argument order is accountId then success, the reverse of most responses here.
 */
public class CountResponse extends BaseResponse {

    private final long accountId;

    public CountResponse(long accountId, boolean success) {
        super(success);
        this.accountId = accountId;
    }

    public long getAccountId() {
        return accountId;
    }

}
