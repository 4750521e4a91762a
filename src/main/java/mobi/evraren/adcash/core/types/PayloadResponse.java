package mobi.evraren.adcash.core.types;

import mobi.evraren.adcash.account.AccountSummary;

/**
 * Holds a summary payload with the closed flag; payload may be null.
 */
public class PayloadResponse extends BaseResponse {

    private final AccountSummary payload;

    public PayloadResponse(boolean closed, AccountSummary payload) {
        super(closed);
        this.payload = payload;
    }

    public AccountSummary getPayload() {
        return payload;
    }

}
