package mobi.evraren.adcash.drawer.item;

import mobi.evraren.adcash.account.AccountBase;

/**
 * Holds the signed-in account and the dropdown state; compareTo always returns 0.
 */
public class HeaderItem implements DrawerItem<DrawerItem> {

    private AccountBase account;
    private boolean expanded;

    @Override
    public int compareTo(DrawerItem another) {
        return 0;
    }

    @Override
    public ItemType getType() {
        return ItemType.HEADER;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * Reference check. It returns true only when a different object is stored, which the adapter
     * uses to decide whether to call notifyDataSetChanged().
     */
    public boolean updateAccount(AccountBase account) {
        if (this.account != account) {
            this.account = account;
            return true;
        }
        return false;
    }

    public AccountBase getAccount() {
        return account;
    }

    public boolean isExpanded() {
        return expanded;
    }
}
