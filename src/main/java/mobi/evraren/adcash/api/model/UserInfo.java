/*
 * User details as read from JSON: id, VAT, name, email, address parts, phone, a person number and
 * company. The keys here are camelCase, such as "firstName" and "postCode", unlike the lowercase
 * or snake_case keys in the other models.
 */
package mobi.evraren.adcash.api.model;

import com.google.gson.annotations.SerializedName;

public class UserInfo {
    @SerializedName("id")
    private long id;
    /**
     * VAT arrives as text.
     */
    @SerializedName("vat")
    private String vat;
    /**
     * Unlike AccountDetails, which reads "firstname", this reads "firstName", so the two classes
     * cannot parse the same JSON.
     */
    @SerializedName("firstName")
    private String firstName;
    @SerializedName("lastName")
    private String lastName;
    @SerializedName("email")
    private String email;
    @SerializedName("address")
    private String address;
    @SerializedName("country")
    private String country;
    @SerializedName("city")
    private String city;
    /**
     * Read from "postCode"; AdvertiserProfile uses "postcode" for the same kind of value.
     */
    @SerializedName("postCode")
    private String postCode;
    @SerializedName("phone")
    private String phone;
    /**
     * The person number is an int that stays 0 if the key is missing.
     */
    @SerializedName("person")
    private int person;
    @SerializedName("company")
    private String company;

    public long getId() {
        return id;
    }

    public String getVat() {
        return vat;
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

    public String getAddress() {
        return address;
    }

    public String getCountry() {
        return country;
    }

    public String getCity() {
        return city;
    }

    public String getPostCode() {
        return postCode;
    }

    public String getPhone() {
        return phone;
    }

    public int getPerson() {
        return person;
    }

    public String getCompany() {
        return company;
    }
}
