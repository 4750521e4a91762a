/*
 * Holds an advertiser's full profile as read from JSON: identity, contact and address details, VAT
 * data, bank details, wallet amounts, an auto-billing status and a manager number. It extends
 * ApiResponse, so the same object also carries the error fields and isSuccessful. Every field has
 * only a getter. Missing keys leave Strings null and numbers at 0.
 */
package mobi.evraren.adcash.api.model;

import com.google.gson.annotations.SerializedName;

public class AdvertiserProfile extends ApiResponse {
    /**
     * The status arrives as text, not as a boolean, so compare it as a string.
     */
    @SerializedName("auto_billing_status")
    private String autoBillingStatus;
    /**
     * "id" and "advertiser_id" are separate JSON keys and may hold different values, so pick the
     * right one when matching records.
     */
    @SerializedName("id")
    private long id;
    @SerializedName("advertiser_id")
    private long advertiserId;
    @SerializedName("type")
    private int type;
    @SerializedName("organization")
    private String organization;
    @SerializedName("lastname")
    private String lastName;
    @SerializedName("firstname")
    private String firstName;
    @SerializedName("email")
    private String email;
    @SerializedName("address")
    private String address;
    @SerializedName("postcode")
    private String postcode;
    @SerializedName("city")
    private String city;
    @SerializedName("country")
    private String country;
    @SerializedName("phone")
    private String phone;
    /**
     * The VAT number and the VAT value come from two separate keys, "vatnumber" and "vat_value".
     */
    @SerializedName("vatnumber")
    private String vatNumber;
    @SerializedName("vat_value")
    private String vatValue;
    @SerializedName("company_website")
    private String companyWebsite;
    @SerializedName("account_owner")
    private String accountOwner;
    /**
     * The bank fields are plain strings and are not validated or formatted here.
     */
    @SerializedName("bank_name")
    private String bankName;
    @SerializedName("bank_address")
    private String bankAddress;
    @SerializedName("bank_country")
    private String bankCountry;
    @SerializedName("iban")
    private String iban;
    @SerializedName("bicswift")
    private String bicSwift;
    /**
     * Both wallet amounts are stored as text, so parse them before comparing or adding them.
     */
    @SerializedName("wallet")
    private String wallet;
    @SerializedName("wallet_pending")
    private String walletPending;
    /**
     * This is a long, like the manager field in AccountDetails.
     */
    @SerializedName("manager")
    private long manager;

    /**
     * The getters are not in field order; this one and getManager come first.
     */
    public String getWalletPending() {
        return walletPending;
    }

    public long getManager() {
        return manager;
    }

    public String getAutoBillingStatus() {
        return autoBillingStatus;
    }

    public long getId() {
        return id;
    }

    public long getAdvertiserId() {
        return advertiserId;
    }

    public int getType() {
        return type;
    }

    public String getOrganization() {
        return organization;
    }

    public String getLastName() {
        return lastName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getEmail() {
        return email;
    }

    public String getAddress() {
        return address;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getPhone() {
        return phone;
    }

    public String getVatNumber() {
        return vatNumber;
    }

    public String getVatValue() {
        return vatValue;
    }

    public String getCompanyWebsite() {
        return companyWebsite;
    }

    public String getAccountOwner() {
        return accountOwner;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankAddress() {
        return bankAddress;
    }

    public String getBankCountry() {
        return bankCountry;
    }

    public String getIban() {
        return iban;
    }

    public String getBicSwift() {
        return bicSwift;
    }

    public String getWallet() {
        return wallet;
    }
}
