package mobi.evraren.adcash.account;

import mobi.evraren.adcash.api.model.AdvertiserProfile;

/**
 * Personal, company and bank details of the logged-in user.
 */
public class ProfileDetails {

    private final String email;
    private final String phone;
    private final String country;
    private final String address;
    private final String postalCode;
    private final String city;
    private final String companyName;
    private final String vat;
    private final String website;
    private final String firstName;
    private final String lastName;
    private final AccountDetails bankDetails;
    /**
     * Not read from the profile: stays 0 until setLegalType is called.
     */
    private int legalType;

    /**
     * Copies the details from the profile sent at login; the legal type is set afterwards.
     */
    public ProfileDetails(AdvertiserProfile profile) {
        this.email = profile.getEmail();
        this.phone = profile.getPhone();
        this.country = profile.getCountry();
        this.address = profile.getAddress();
        // Read from the profile's postcode field.
        this.postalCode = profile.getPostcode();
        this.city = profile.getCity();
        // The profile's organization field, which PublisherAccount also uses as its company name.
        this.companyName = profile.getOrganization();
        // The company VAT number, not the VAT percentage held by AccountBase.
        this.vat = profile.getVatNumber();
        this.website = profile.getCompanyWebsite();
        this.firstName = profile.getFirstName();
        this.lastName = profile.getLastName();
        // This AccountDetails is this package's serializable bank details, not the api model of
        // the same name.
        this.bankDetails = new AccountDetails(profile);
    }

    /**
     * Sets the legal type: 1 for a company, 2 for an individual.
     */
    public void setLegalType(int legalType) {
        // Any int is accepted; nothing limits it to 1 or 2.
        this.legalType = legalType;
    }

    /**
     * Legal type: 1 for a company, 2 for an individual, 0 when not known yet.
     */
    public int getLegalType() {
        return legalType;
    }

    /**
     * E-mail address.
     */
    public String getEmail() {
        return email;
    }

    /**
     * Phone number as entered.
     */
    public String getPhone() {
        return phone;
    }

    /**
     * Two-letter country code.
     */
    public String getCountry() {
        return country;
    }

    /**
     * Street address.
     */
    public String getAddress() {
        return address;
    }

    /**
     * Postal code.
     */
    public String getPostalCode() {
        return postalCode;
    }

    /**
     * City.
     */
    public String getCity() {
        return city;
    }

    /**
     * Company name, empty for an individual.
     */
    public String getCompanyName() {
        return companyName;
    }

    /**
     * Company VAT number.
     */
    public String getVat() {
        return vat;
    }

    /**
     * Company website.
     */
    public String getWebsite() {
        return website;
    }

    /**
     * First name.
     */
    public String getFirstName() {
        return firstName;
    }

    /**
     * Last name.
     */
    public String getLastName() {
        return lastName;
    }

    /**
     * Saved bank details for bank wire payouts.
     */
    public AccountDetails getBankDetails() {
        return bankDetails;
    }
}
