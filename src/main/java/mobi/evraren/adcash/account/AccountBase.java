package mobi.evraren.adcash.account;

import java.math.BigDecimal;

/**
 * One account of the user, publisher or advertiser, as the drawer and the screens show it.
 */
public abstract class AccountBase {

    /**
     * Identity fields are final; only the balance can change after construction.
     */
    private final long id;
    private final PartyRole role;
    private final String firstName;
    private final String lastName;
    private final String companyName;
    private final int legalType;
    private final CurrencyCode currency;
    private final long managerId;
    private final String vatPercentage;
    /**
     * Stays null until setBalance is called, so callers must handle an unknown balance.
     */
    private BigDecimal balance;

    /**
     * @param firstName     first name of the account holder
     * @param lastName      last name of the account holder
     * @param companyName   company name
     * @param legalType     person type: 1 for a company, 2 for an individual
     * @param currency      null when the server sends none
     * @param managerId     id of the account's account manager
     * @param vatPercentage VAT percentage
     */
    protected AccountBase(long id, PartyRole role, String firstName, String lastName, String companyName, int legalType,
                          CurrencyCode currency, long managerId, String vatPercentage) {
        // Values are stored as given without checks; PublisherAccount passes 0 for legalType and
        // null for currency.
        this.id = id;
        this.role = role;
        this.firstName = firstName;
        this.lastName = lastName;
        this.companyName = companyName;
        this.legalType = legalType;
        this.currency = currency;
        this.managerId = managerId;
        this.vatPercentage = vatPercentage;
    }

    /**
     * Account id.
     */
    public long getId() {
        return id;
    }

    /**
     * Publisher or advertiser.
     */
    public PartyRole getRole() {
        return role;
    }

    /**
     * First name of the account holder.
     */
    public String getFirstName() {
        return firstName;
    }

    /**
     * Last name of the account holder.
     */
    public String getLastName() {
        return lastName;
    }

    /**
     * Company name.
     */
    public String getCompanyName() {
        return companyName;
    }

    /**
     * Person type: 1 for a company, 2 for an individual.
     */
    public int getLegalType() {
        return legalType;
    }

    /**
     * Currency of the balance, or null.
     */
    public CurrencyCode getCurrency() {
        return currency;
    }

    /**
     * Id of the account manager who looks after this account.
     */
    public long getManagerId() {
        return managerId;
    }

    /**
     * VAT percentage charged on deposits.
     */
    public String getVatPercentage() {
        // Kept as the server string, not parsed, so it must be converted before any arithmetic.
        return vatPercentage;
    }

    /**
     * Balance (earnings or funds), null until known.
     */
    public BigDecimal getBalance() {
        return balance;
    }

    /**
     * Sets the balance.
     */
    public void setBalance(BigDecimal balance) {
        // Null is accepted and makes the balance unknown again.
        this.balance = balance;
    }
}
