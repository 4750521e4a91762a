/*
 * Profile reply with id, name, email, first and last name, description, phone and skype. Its name
 * keys are snake_case, "first_name" and "last_name".
 */
package mobi.evraren.adcash.api.model;

import com.google.gson.annotations.SerializedName;

public class UserProfileResponse extends ApiResponse {
    /**
     * The id is 0 if the key is absent.
     */
    @SerializedName("id")
    private long id;
    /**
     * "name" is a separate key from the first and last names and is not built from them here.
     */
    @SerializedName("name")
    private String name;
    @SerializedName("email")
    private String email;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    @SerializedName("description")
    private String description;
    @SerializedName("phone")
    private String phone;
    @SerializedName("skype")
    private String skype;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getDescription() {
        return description;
    }

    public String getPhone() {
        return phone;
    }

    public String getSkype() {
        return skype;
    }
}
