/*
 * Handles the amount dialog's continue button. It parses the typed text as a BigDecimal and posts
 * an AmountChangeEvent carrying the dialog's account id, action id and that amount through
 * ManagerRegistry.
 */
package mobi.evraren.adcash.fragment;

import android.view.View;

import java.math.BigDecimal;

import mobi.evraren.adcash.core.ManagerRegistry;
import mobi.evraren.adcash.core.types.AmountChangeEvent;

class ContinueClickListener implements View.OnClickListener {

    final AmountDialogFragment dialog;

    ContinueClickListener(AmountDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        android.support.v4.app.FragmentActivity activity = dialog.getActivity();
        if (activity != null) {
            try {
                // Text such as "12.50" becomes 12.50. Empty or non-numeric text throws
                // NumberFormatException, which is only logged, so no event is posted and this
                // listener leaves the dialog open.
                BigDecimal amount = new BigDecimal(dialog.amountEdit.getText().toString());
                ManagerRegistry.getInstance(activity).post(new AmountChangeEvent(dialog.userAccountId, dialog.actionId, amount));
            } catch (NumberFormatException e) {
                AmountDialogFragment.log.error("NumberFormatException when trying to parse the input of the amount EditText: " + e.getMessage());
            }
        } else {
            AmountDialogFragment.log.debug("Continue button onClick(): the activity is null, doing nothing");
        }
    }
}
