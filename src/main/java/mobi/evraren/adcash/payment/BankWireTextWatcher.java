/*
 * Rechecks the bank wire form whenever a text field changes or the country spinner picks an item.
 * It calls the owner's updateSubmitState with the same views every time. It only toggles the
 * continue button and keeps no state of its own.
 */
package mobi.evraren.adcash.payment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import mobi.evraren.adcash.adapter.HintSpinnerAdapter;

class BankWireTextWatcher implements TextWatcher, AdapterView.OnItemSelectedListener {

    final BankWirePaymentMethod owner;
    /**
     * The continue button, passed to updateSubmitState as the view to enable or disable.
     */
    final View view;
    final Spinner spinner;
    final HintSpinnerAdapter adapter;
    final EditText accountOwnerText;
    final EditText bankNameText;
    final EditText addressText;
    final EditText ibanText;
    final EditText bicText;

    BankWireTextWatcher(final BankWirePaymentMethod owner,
                        final View view,
                        final Spinner spinner,
                        final HintSpinnerAdapter adapter,
                        final EditText accountOwnerText,
                        final EditText bankNameText,
                        final EditText addressText,
                        final EditText ibanText,
                        final EditText bicText) {

        this.owner = owner;
        this.view = view;
        this.spinner = spinner;
        this.adapter = adapter;
        this.accountOwnerText = accountOwnerText;
        this.bankNameText = bankNameText;
        this.addressText = addressText;
        this.ibanText = ibanText;
        this.bicText = bicText;
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        // Unimplemented.
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        // Runs during each edit, so the button follows every keystroke; e.g. deleting the last
        // IBAN character disables it at once.
        owner.updateSubmitState(view, spinner, adapter, accountOwnerText, bankNameText, addressText, ibanText,
                bicText);
    }

    @Override
    public void afterTextChanged(final Editable s) {
        // Unimplemented.
    }

    @Override
    public void onItemSelected(final AdapterView<?> parent, final View v, final int position, final long id) {
        // A new spinner selection is checked the same way as a text edit, since the country is one
        // of the six required values.
        owner.updateSubmitState(view, spinner, adapter, accountOwnerText, bankNameText, addressText, ibanText,
                bicText);
    }

    @Override
    public void onNothingSelected(final AdapterView<?> parent) {
        // Unimplemented.
    }

}
