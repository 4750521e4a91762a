package mobi.evraren.adcash.core.types;

import mobi.evraren.adcash.account.AccountSummary;

/**
 * Holds a summary payload with the success flag; payload may be null.
 */
public class PayloadResponse extends BaseResponse {

    private final AccountSummary payload;

    public PayloadResponse(boolean success, AccountSummary payload) {
        super(success);
        this.payload = payload;
    }

    public AccountSummary getPayload() {
        return payload;
    }

}
