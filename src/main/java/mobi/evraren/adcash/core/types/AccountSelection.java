/*
 * Describes an account-selection event whose action is fixed by which constructor is used.
 */
package mobi.evraren.adcash.core.types;

import mobi.evraren.adcash.account.AccountBase;

public class AccountSelection {

    private final AccountSelectionAction action;

    private final AccountBase account;

    /**
     * The no-argument form means SHOW_ACCOUNTS, and getAccount then returns null.
     */
    public AccountSelection() {
        this.action = AccountSelectionAction.SHOW_ACCOUNTS;
        this.account = null;
    }

    /**
     * Passing an account always sets ACCOUNT_SELECTED, even when the account passed is null.
     */
    public AccountSelection(AccountBase account) {
        this.action = AccountSelectionAction.ACCOUNT_SELECTED;
        this.account = account;
    }

    public AccountSelectionAction getAction() {
        return action;
    }

    public AccountBase getAccount() {
        return account;
    }

}
