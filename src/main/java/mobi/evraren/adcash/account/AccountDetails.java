package mobi.evraren.adcash.account;

import java.io.Serializable;
import java.util.Locale;

import mobi.evraren.adcash.api.model.AdvertiserProfile;

/**
 * The user's saved bank details, prefilled in the bank wire form. Serializable because the
 * payment method holding it is saved in the instance state.
 */
public class AccountDetails implements Serializable {

    private final String firstName;
    private final String lastName;
    private final String email;
    private final String phone;
    private final String fax;
    private final NamedValue info;

    /**
     * Copies the bank fields of the profile; the country is named in the default locale.
     */
    public AccountDetails(AdvertiserProfile profile) {
        this.firstName = profile.getAccountOwner();
        this.lastName = profile.getBankName();
        this.email = profile.getBankAddress();
        this.phone = profile.getIban();
        this.fax = profile.getBicSwift();
        this.info = profile.getBankCountry() != null
                ? new NamedValue(profile.getBankCountry(), new Locale("", profile.getBankCountry()).getDisplayCountry())
                : null;
    }

    /**
     * Bank account owner.
     */
    public String getFirstName() {
        return firstName;
    }

    /**
     * Bank name.
     */
    public String getLastName() {
        return lastName;
    }

    /**
     * Bank address.
     */
    public String getEmail() {
        return email;
    }

    /**
     * IBAN.
     */
    public String getPhone() {
        return phone;
    }

    /**
     * BIC/SWIFT code.
     */
    public String getFax() {
        return fax;
    }

    /**
     * Bank country, or null.
     */
    public NamedValue getInfo() {
        return info;
    }
}
