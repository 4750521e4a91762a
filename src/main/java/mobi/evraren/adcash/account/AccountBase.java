package mobi.evraren.adcash.account;

import java.math.BigDecimal;

/**
 * One account of the user, publisher or advertiser, as the drawer and the screens show it.
 */
public abstract class AccountBase {

    private final long id;
    private final PartyRole role;
    private final String name;
    private final String address;
    private final String region;
    private final int billingDay;
    private final CurrencyCode currency;
    private final long threshold;
    private final String phone;
    private BigDecimal balance;

    /**
     * @param name       first name of the account holder
     * @param address    last name of the account holder
     * @param region     company name
     * @param billingDay person type: 1 for a company, 2 for an individual
     * @param currency   null when the server sends none
     * @param threshold  id of the account's account manager
     * @param phone      VAT percentage
     */
    protected AccountBase(long id, PartyRole role, String name, String address, String region, int billingDay,
                          CurrencyCode currency, long threshold, String phone) {
        this.id = id;
        this.role = role;
        this.name = name;
        this.address = address;
        this.region = region;
        this.billingDay = billingDay;
        this.currency = currency;
        this.threshold = threshold;
        this.phone = phone;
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
    public String getName() {
        return name;
    }

    /**
     * Last name of the account holder.
     */
    public String getAddress() {
        return address;
    }

    /**
     * Company name.
     */
    public String getRegion() {
        return region;
    }

    /**
     * Person type: 1 for a company, 2 for an individual.
     */
    public int getBillingDay() {
        return billingDay;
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
    public long getThreshold() {
        return threshold;
    }

    /**
     * VAT percentage charged on deposits.
     */
    public String getPhone() {
        return phone;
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
        this.balance = balance;
    }
}
