/*
 * Holds one account's details as read from JSON, with each field filled from the key named in its
 * @SerializedName annotation. It exposes only getters.
 */
package mobi.evraren.adcash.api.model;

import com.google.gson.annotations.SerializedName;

public class AccountDetails {
    /**
     * Gson sets fields by reflection, so a key missing from the JSON leaves a String field null
     * and a numeric field at 0.
     */
    @SerializedName("company")
    private String company;
    @SerializedName("firstname")
    private String firstName;
    @SerializedName("lastname")
    private String lastName;
    @SerializedName("email")
    private String email;
    @SerializedName("country")
    private String country;
    @SerializedName("vat")
    private String vat;
    /**
     * The VAT value is kept as text; convert it before doing any arithmetic with it.
     */
    @SerializedName("vat_value")
    private String vatValue;
    @SerializedName("manager")
    private long manager;
    @SerializedName("currency")
    private int currency;
    /**
     * The same "person" key also appears at the top level of AccountsData.
     */
    @SerializedName("person")
    private int person;

    public String getCompany() {
        return company;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getCountry() {
        return country;
    }

    public String getVat() {
        return vat;
    }

    public String getVatValue() {
        return vatValue;
    }

    public long getManager() {
        return manager;
    }

    public int getCurrency() {
        return currency;
    }

    public int getPerson() {
        return person;
    }
}
