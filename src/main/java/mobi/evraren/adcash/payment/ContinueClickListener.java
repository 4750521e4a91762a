/*
 * Passes the account field's current text to the owner's onAccountContinue when continue is
 * clicked, along with the context captured when the view was built.
 */
package mobi.evraren.adcash.payment;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

class ContinueClickListener implements View.OnClickListener {

    final AbstractPaymentMethod owner;
    final Context context;
    final EditText editText;

    ContinueClickListener(final AbstractPaymentMethod owner, final Context context, final EditText editText) {
        this.owner = owner;
        this.context = context;
        this.editText = editText;
    }

    @Override
    public void onClick(final View v) {
        // The text is read at click time and passed untrimmed.
        owner.onAccountContinue(context, editText.getText().toString());
    }

}
