/*
 * Pairs an account id and an AccountManager with the success flag inherited from BaseResponse.
 */
package mobi.evraren.adcash.core.types;

import mobi.evraren.adcash.account.AccountManager;

public class AccountResponse extends BaseResponse {

    private final long accountId;

    private final AccountManager manager;

    /**
     * Failed response with a null manager.
     */
    public AccountResponse(long accountId) {
        // Delegates with success false, so the failure form always carries a null manager.
        this(false, accountId, null);
    }

    public AccountResponse(boolean success, long accountId, AccountManager manager) {
        super(success);
        this.accountId = accountId;
        this.manager = manager;
    }

    public AccountManager getManager() {
        return manager;
    }

}
