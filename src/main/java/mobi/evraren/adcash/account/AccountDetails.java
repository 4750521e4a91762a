package mobi.evraren.adcash.account;

import java.io.Serializable;
import java.util.Locale;

import mobi.evraren.adcash.api.model.AdvertiserProfile;

/**
 * The user's saved bank details, prefilled in the bank wire form. Serializable because the
 * payment method holding it is saved in the instance state.
 */
public class AccountDetails implements Serializable {

    private final String accountOwner;
    private final String bankName;
    private final String bankAddress;
    private final String iban;
    private final String bicSwift;
    /**
     * NamedValue is Serializable too, which serializing this class requires.
     */
    private final NamedValue bankCountry;

    /**
     * Copies the bank fields of the profile; the country is named in the default locale.
     */
    public AccountDetails(AdvertiserProfile profile) {
        this.accountOwner = profile.getAccountOwner();
        this.bankName = profile.getBankName();
        this.bankAddress = profile.getBankAddress();
        this.iban = profile.getIban();
        this.bicSwift = profile.getBicSwift();
        // The name follows the default locale at construction, e.g. "DE" gives "Germany" in
        // English. It is stored as text and does not follow a later locale change.
        this.bankCountry = profile.getBankCountry() != null
                ? new NamedValue(profile.getBankCountry(), new Locale("", profile.getBankCountry()).getDisplayCountry())
                : null;
    }

    /**
     * Bank account owner.
     */
    public String getAccountOwner() {
        return accountOwner;
    }

    /**
     * Bank name.
     */
    public String getBankName() {
        return bankName;
    }

    /**
     * Bank address.
     */
    public String getBankAddress() {
        return bankAddress;
    }

    /**
     * IBAN.
     */
    public String getIban() {
        return iban;
    }

    /**
     * BIC/SWIFT code.
     */
    public String getBicSwift() {
        return bicSwift;
    }

    /**
     * Bank country, or null.
     */
    public NamedValue getBankCountry() {
        return bankCountry;
    }
}
