package mobi.evraren.adcash.payment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Enables the continue button of an account form only while the typed address is valid for the
 * owner's method.
 */
class AccountInputWatcher implements TextWatcher {

    final AbstractPaymentMethod owner;
    final View continueButton;

    AccountInputWatcher(final AbstractPaymentMethod owner, final View continueButton) {
        this.owner = owner;
        this.continueButton = continueButton;
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        // Unimplemented.
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        // Runs on every change, so the button follows the text both ways. A deletion that makes
        // the address invalid disables the button again.
        continueButton.setEnabled(owner.isValidInput(s));
    }

    @Override
    public void afterTextChanged(final Editable s) {
        // Unimplemented.
    }

}
