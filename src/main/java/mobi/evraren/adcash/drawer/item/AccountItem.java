/*
 * Wraps an account as a drawer row and supplies the order used by DrawerAdapter.setAccounts.
 */
package mobi.evraren.adcash.drawer.item;

import mobi.evraren.adcash.account.AccountBase;

public class AccountItem implements Comparable<AccountItem>, DrawerItem<AccountItem> {

    private final AccountBase account;

    public AccountItem(AccountBase account) {
        this.account = account;
    }

    /**
     * A null argument or a row with a null account sorts after the others. Otherwise rows order by
     * descending role ordinal: for example, self ordinal 0 against 1 gives 1, so self goes after.
     */
    @Override
    public int compareTo(AccountItem another) {
        if (another == null) {
            return -1;
        }

        if (account == null && another.account == null) {
            return 0;
        } else if (another.account != null && account == null) {
            return 1;
        } else if (another.account != null) {
            int roleOrdinalSelf = account.getRole().ordinal();
            int roleOrdinalAnother = another.account.getRole().ordinal();
            return roleOrdinalAnother - roleOrdinalSelf;
        }

        return -1;
    }

    @Override
    public ItemType getType() {
        return ItemType.ACCOUNT;
    }

    public AccountBase getAccount() {
        return account;
    }
}
