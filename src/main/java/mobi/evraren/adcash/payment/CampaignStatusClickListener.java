/*
 * Flips whether one campaign status is active for the current account when its row is clicked. The
 * change is written to the AdvertManager and mirrored on the row's checkbox.
 */
package mobi.evraren.adcash.payment;

import android.view.View;
import android.widget.CheckBox;

import mobi.evraren.adcash.account.AccountBase;
import mobi.evraren.adcash.account.CampaignStatus;
import mobi.evraren.adcash.core.AdvertManager;
import mobi.evraren.adcash.core.ManagerRegistry;

class CampaignStatusClickListener implements View.OnClickListener {

    final CampaignStatusAdapter owner;
    final CampaignStatus status;
    final CheckBox checkBox;

    CampaignStatusClickListener(final CampaignStatusAdapter owner, final CampaignStatus status,
                                final CheckBox checkBox) {
        this.owner = owner;
        this.status = status;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(final View v) {
        // The account is fetched at click time; with none, only a warning is logged and the
        // checkbox stays as it is.
        final AccountBase account =  ManagerRegistry.getInstance(owner.context).getSessionManager().getActiveAccount();

        if (account == null) {
            CampaignStatusAdapter.LOG.warn("CampaignsStatusAdapter.onClick(): the current active " +
                    "user account is null, doing nothing");
        } else {
            AdvertManager advertManager = ManagerRegistry.getInstance(owner.context).getAdvertManager();
            // The current state comes from the manager, not the checkbox, so the two are brought
            // back in line on each click.
            if (advertManager.isStatusActive(status)) {
                advertManager.removeStatus(account.getId(), status);
                checkBox.setChecked(false);
            } else {
                advertManager.addStatus(account.getId(), status);
                checkBox.setChecked(true);
            }
        }
    }

}
