/*
 * Lets the menu key close the status dialog: on key release it posts PageIndex(2) to the shared
 * bus, the same event CampaignsFragment.onOverflowEvent uses to toggle the dialog, so with the
 * dialog open it gets dismissed.
 */
package mobi.evraren.adcash.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;

import mobi.evraren.adcash.core.ManagerRegistry;
import mobi.evraren.adcash.core.types.PageIndex;

class CampaignStatusKeyListener implements DialogInterface.OnKeyListener {
    final CampaignStatusDialogFragment fragment;

    CampaignStatusKeyListener(CampaignStatusDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Only the release counts, so one press posts once; returning true consumes it, while
        // other keys such as back fall through to default handling.
        if ((keyEvent.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_MENU) && (fragment.getActivity() != null)) {
            ManagerRegistry managerRegistry = ManagerRegistry.getInstance(fragment.getActivity());
            managerRegistry.post(new PageIndex(2));
            return true;
        } else {
            return false;
        }
    }
}
