/*
 * Closes the amount dialog on click, without reading or posting the typed amount.
 */
package mobi.evraren.adcash.fragment;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {

    final AmountDialogFragment dialog;

    DialogDismissListener(AmountDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
