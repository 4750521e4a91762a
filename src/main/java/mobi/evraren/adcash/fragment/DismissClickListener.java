/*
 * Dismisses the given MessageDialogFragment when a dialog button is pressed; MessageDialogFragment
 * attaches it to its positive button.
 */
package mobi.evraren.adcash.fragment;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final MessageDialogFragment dialog;
    DismissClickListener(MessageDialogFragment dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialog.dismiss();
    }
}
