/*
 * Handles a tap on one row of the drawer's account list. AccountViewHolder creates one on each
 * bind and passes itself for its context, together with the row's account and item. A click either
 * asks AdcashApi to load the advertiser by account id or passes the item's account to the session
 * manager's selectAccount.
 */
package mobi.evraren.adcash.drawer;

import android.view.View;

import mobi.evraren.adcash.account.AccountBase;
import mobi.evraren.adcash.account.PartyRole;
import mobi.evraren.adcash.api.AdcashApi;
import mobi.evraren.adcash.core.ManagerRegistry;
import mobi.evraren.adcash.drawer.item.AccountItem;

/**
 * Advertiser rows load the advertiser account for the account id. Every other role, publishers
 * included, is selected in the session manager.
 */
class AccountClickListener implements View.OnClickListener {

    final AccountViewHolder viewHolder;
    final AccountBase account;
    final AccountItem item;

    AccountClickListener(AccountViewHolder viewHolder, AccountBase account, AccountItem item) {
        this.viewHolder = viewHolder;
        this.account = account;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (account.getRole() == PartyRole.ADVERTISER) {
            AdcashApi.getInstance().loadAdvertiser(viewHolder.context, account.getId());
        } else {
            ManagerRegistry.getInstance(viewHolder.context)
                    .getSessionManager()
                    .selectAccount(item.getAccount());
        }
    }
}
