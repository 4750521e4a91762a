/*
 * Builds the bank wire payment row: a header that toggles a form with a country spinner and five
 * text fields prefilled from saved account details. One BankWireTextWatcher reruns
 * updateSubmitState on each text edit and spinner selection. The continue button is therefore
 * enabled only while every field and the country are filled. BankWireSubmitListener then posts the
 * values as a save command. The expanded flag lives on this object and is flipped by
 * BankWireToggleListener, so a rebuilt view keeps the form's state. Both availability checks
 * require a publisher account.
 */
package mobi.evraren.adcash.payment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.adcash.adcashapp.R;

import mobi.evraren.adcash.account.AccountBase;
import mobi.evraren.adcash.account.AccountDetails;
import mobi.evraren.adcash.account.NamedValue;
import mobi.evraren.adcash.account.PartyRole;
import mobi.evraren.adcash.adapter.CountryAdapter;
import mobi.evraren.adcash.adapter.HintSpinnerAdapter;
import mobi.evraren.adcash.util.CurrencyFormatter;

public class BankWirePaymentMethod implements PaymentMethod {

    /**
     * Kept so BankWireSubmitListener can reach the ManagerRegistry; transient keeps it out of Java
     * serialization.
     */
    final transient Context context;
    /**
     * Package-visible so the toggle listener can flip it; createView reads it to set the form's
     * initial visibility.
     */
    boolean expanded = false;
    private boolean selected = false;
    /**
     * Used only to prefill the form; when null, no field or country is prefilled.
     */
    private final AccountDetails account;

    public BankWirePaymentMethod(final Context ctx, final AccountDetails account) {
        this.context = ctx;
        this.account = account;
    }

    @Override
    public View createView(final ViewGroup parent) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.payment_method_bank_wire, parent, false);

        View container = view.findViewById(R.id.container_bank_wire);
        View bankWireForm = view.findViewById(R.id.bank_wire_form);

        // selected is applied only here, so setActive affects the next view built.
        container.setEnabled(selected);
        container.setOnClickListener(new BankWireToggleListener(this, bankWireForm));
        bankWireForm.setVisibility(expanded ? View.VISIBLE : View.GONE);

        Spinner countrySpinner = (Spinner) bankWireForm.findViewById(R.id.spinner_bank_country);
        CountryAdapter adapter = new CountryAdapter(parent.getContext());

        // Spinner positions are read back through this wrapper, not the country adapter, both in
        // updateSubmitState and on submit.
        HintSpinnerAdapter spinnerAdapter = new HintSpinnerAdapter(adapter, R.layout.bank_country_spinner_hint,
                parent.getContext());

        countrySpinner.setAdapter(spinnerAdapter);

        EditText accountOwnerText = (EditText) bankWireForm.findViewById(R.id.edit_text_bank_account_owner);
        EditText bankNameText = (EditText) bankWireForm.findViewById(R.id.edit_text_bank_name);
        EditText bankAddressText = (EditText) bankWireForm.findViewById(R.id.edit_text_bank_address);
        EditText ibanText = (EditText) bankWireForm.findViewById(R.id.edit_text_iban);
        EditText bicText = (EditText) bankWireForm.findViewById(R.id.edit_text_bic_swift);

        if (account != null) {
            // Empty or null saved values are skipped, so such a field keeps what the layout gives
            // it.
            if (!TextUtils.isEmpty(account.getAccountOwner())) {
                accountOwnerText.setText(account.getAccountOwner());
            }

            if (!TextUtils.isEmpty(account.getBankName())) {
                bankNameText.setText(account.getBankName());
            }

            if (!TextUtils.isEmpty(account.getBankAddress())) {
                bankAddressText.setText(account.getBankAddress());
            }

            if (!TextUtils.isEmpty(account.getIban())) {
                ibanText.setText(account.getIban());
            }

            if (!TextUtils.isEmpty(account.getBicSwift())) {
                bicText.setText(account.getBicSwift());
            }

            NamedValue country = account.getBankCountry();
            if (country != null) {
                // -1 means the saved country is not in the adapter's list, and the spinner
                // selection is left unchanged.
                int countryPosition = adapter.indexOf(country);
                if (countryPosition != -1) {
                    // Shifted by one for the hint row of the spinner
                    countrySpinner.setSelection(countryPosition + 1);
                }
            }
        }

        View continueButton = bankWireForm.findViewById(R.id.text_bank_wire_continue);
        continueButton.setOnClickListener(new BankWireSubmitListener(this, accountOwnerText, bankNameText,
                bankAddressText, spinnerAdapter, countrySpinner, ibanText, bicText));

        // Run once before any watcher is attached, so prefilling does not trigger them and the
        // button still starts in the right state; e.g. all five fields and a country loaded give
        // an enabled button.
        updateSubmitState(continueButton, countrySpinner, spinnerAdapter, accountOwnerText, bankNameText,
                bankAddressText, ibanText, bicText);

        BankWireTextWatcher textWatcher = new BankWireTextWatcher(this, continueButton, countrySpinner, spinnerAdapter,
                accountOwnerText, bankNameText, bankAddressText, ibanText, bicText);

        // One watcher is shared by all five text fields and the country spinner.
        accountOwnerText.addTextChangedListener(textWatcher);
        bankNameText.addTextChangedListener(textWatcher);
        bankAddressText.addTextChangedListener(textWatcher);
        ibanText.addTextChangedListener(textWatcher);
        bicText.addTextChangedListener(textWatcher);
        countrySpinner.setOnItemSelectedListener(textWatcher);

        return view;
    }

    @Override
    public void setActive(final boolean active) {
        this.selected = active;
    }

    @Override
    public boolean isAvailableFor(final AccountBase account) {
        // A null account or any role other than PUBLISHER gives false.
        return (account != null) && (account.getRole() == PartyRole.PUBLISHER);
    }

    @Override
    public boolean isVisibleFor(final AccountBase account) {
        // Same role check as isAvailableFor, and CurrencyFormatter.isBankWireEnabled() must also
        // be true.
        return (account != null) && (account.getRole() == PartyRole.PUBLISHER) && CurrencyFormatter.isBankWireEnabled();
    }

    /**
     * Called from createView and from BankWireTextWatcher on every change; a null EditText counts
     * as empty.
     */
    final void updateSubmitState(final View continueButton,
                                 final Spinner countrySpinner,
                                 final HintSpinnerAdapter adapter,
                                 final EditText accountOwnerText,
                                 final EditText bankNameText,
                                 final EditText bankAddressText,
                                 final EditText ibanText,
                                 final EditText bicText) {

        // Any selected item that is not a NamedValue, or one with an empty key, counts as no
        // country.
        Object item = adapter.getItem(countrySpinner.getSelectedItemPosition());
        NamedValue country = (item instanceof NamedValue) ? (NamedValue) item : null;
        // All six checks must pass; e.g. every field filled but BIC empty gives false. Text is not
        // trimmed, so a field holding only spaces counts as filled.
        boolean enabled = !TextUtils.isEmpty((accountOwnerText != null) ? accountOwnerText.getText().toString() : null) &&
                !TextUtils.isEmpty((bankNameText != null) ? bankNameText.getText().toString() : null) &&
                !TextUtils.isEmpty((bankAddressText != null) ? bankAddressText.getText().toString() : null) &&
                !TextUtils.isEmpty((country != null) ? country.getKey() : null) &&
                !TextUtils.isEmpty((ibanText != null) ? ibanText.getText().toString() : null) &&
                !TextUtils.isEmpty((bicText != null) ? bicText.getText().toString() : null);

        continueButton.setEnabled(enabled);
    }

}
