/*
 * Collects the bank wire form on a continue click and posts its values as one
 * SaveBankDetailsCommand through the ManagerRegistry. Fields are read when the click happens, not
 * when the listener is built, so every edit up to that point is included.
 */
package mobi.evraren.adcash.payment;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import mobi.evraren.adcash.adapter.HintSpinnerAdapter;
import mobi.evraren.adcash.account.NamedValue;
import mobi.evraren.adcash.core.ManagerRegistry;
import mobi.evraren.adcash.core.types.SaveBankDetailsCommand;

class BankWireSubmitListener implements View.OnClickListener {

    final BankWirePaymentMethod owner;
    final EditText accountOwnerText;
    final EditText bankNameText;
    final EditText bankAddressText;
    final HintSpinnerAdapter adapter;
    final Spinner countrySpinner;
    final EditText ibanText;
    final EditText bicText;

    BankWireSubmitListener(final BankWirePaymentMethod owner,
                           final EditText accountOwnerText,
                           final EditText bankNameText,
                           final EditText bankAddressText,
                           final HintSpinnerAdapter adapter,
                           final Spinner countrySpinner,
                           final EditText ibanText,
                           final EditText bicText) {

        this.owner = owner;
        this.accountOwnerText = accountOwnerText;
        this.bankNameText = bankNameText;
        this.bankAddressText = bankAddressText;
        this.adapter = adapter;
        this.countrySpinner = countrySpinner;
        this.ibanText = ibanText;
        this.bicText = bicText;
    }

    @Override
    public void onClick(final View v) {
        // Values are sent exactly as typed, with no trimming or checks here; updateSubmitState is
        // what keeps the button disabled until all are filled.
        String accountOwner = accountOwnerText.getText().toString();
        String bankName = bankNameText.getText().toString();
        String bankAddress = bankAddressText.getText().toString();

        Object item = adapter.getItem(countrySpinner.getSelectedItemPosition());
        // A selected item that is not a NamedValue sends the country as an empty string rather
        // than null.
        String country = (item instanceof NamedValue) ? ((NamedValue) item).getKey() : "";

        String iban = ibanText.getText().toString();
        String bic = bicText.getText().toString();

        // The registry is looked up from the owner's context on each click.
        ManagerRegistry app = ManagerRegistry.getInstance(owner.context);
        // The country goes out as its key, not its display name.
        app.post(new SaveBankDetailsCommand(accountOwner, bankName, bankAddress, country, iban, bic));
    }

}
