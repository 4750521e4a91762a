package mobi.evraren.adcash.core.types;

import mobi.evraren.adcash.account.AccountManager;

/**
 * Only the manager is exposed; accountId has no getter.
 */
public class AccountResponse extends BaseResponse {

    private final long accountId;

    private final AccountManager account;

    /**
     * Open response with a null manager.
     */
    public AccountResponse(long accountId) {
        this(false, accountId, null);
    }

    public AccountResponse(boolean closed, long accountId, AccountManager account) {
        super(closed);
        this.accountId = accountId;
        this.account = account;
    }

    public AccountManager getAccount() {
        return account;
    }

}
