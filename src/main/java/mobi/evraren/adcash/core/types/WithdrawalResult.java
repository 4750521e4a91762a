package mobi.evraren.adcash.core.types;

import mobi.evraren.adcash.account.PartyRole;

/**
 * Carries the id and party of a withdrawal request; closed is passed straight through to
 * BaseResponse.
 */
public class WithdrawalResult extends BaseResponse {

    private final long requestId;

    private final PartyRole account;

    /**
     * No value is checked, so account may be null and requestId any long.
     */
    public WithdrawalResult(boolean closed, long requestId, PartyRole account) {
        super(closed);
        this.requestId = requestId;
        this.account = account;
    }

    public long getRequestId() {
        return requestId;
    }

    public PartyRole getAccount() {
        return account;
    }

}
