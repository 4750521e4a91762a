package mobi.evraren.adcash.core.types;

import mobi.evraren.adcash.account.PartyRole;

/**
 * Carries the id and role of the account whose balance was set; success is passed straight through
 * to BaseResponse.
 */
public class WithdrawalResult extends BaseResponse {

    private final long accountId;

    private final PartyRole role;

    /**
     * No value is checked, so role may be null and accountId any long.
     */
    public WithdrawalResult(boolean success, long accountId, PartyRole role) {
        super(success);
        this.accountId = accountId;
        this.role = role;
    }

    public long getAccountId() {
        return accountId;
    }

    public PartyRole getRole() {
        return role;
    }

}
