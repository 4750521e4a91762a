package mobi.evraren.adcash.account;

/**
 * The account manager, the person at the ad network who looks after an account, as shown on the
 * contact screen.
 */
public class AccountManager {

    private final long id;
    private final String email;
    private final String firstName;
    private final String lastName;
    private final String title;
    private final String phone;
    private final String skype;

    /**
     * @param name        login name, not shown
     * @param description job title
     */
    public AccountManager(long id, String name, String email, String firstName, String lastName, String description,
                          String phone, String skype) {
        // The login name is accepted but not stored, so no getter returns it.
        this.id = id;
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        // The description parameter becomes the job title.
        this.title = description;
        this.phone = phone;
        this.skype = skype;
    }

    /**
     * Manager id, 0 for none.
     */
    public long getId() {
        return id;
    }

    /**
     * E-mail address.
     */
    public String getEmail() {
        return email;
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
     * Job title.
     */
    public String getTitle() {
        return title;
    }

    /**
     * Phone number.
     */
    public String getPhone() {
        return phone;
    }

    /**
     * Skype name.
     */
    public String getSkype() {
        return skype;
    }
}
