package mobi.evraren.adcash.account;

/**
 * The user's notification limits: the earnings that trigger a payout notification and the funds
 * that trigger a low-funds notification.
 */
public class PushRegistration {

    private final float payoutLimit;
    private final float fundsLimit;

    /**
     * @param publisher  payout notification limit
     * @param advertiser low-funds notification limit
     */
    public PushRegistration(float publisher, float advertiser) {
        // The arguments map by role: publisher becomes the payout limit and advertiser the funds
        // limit. Swapped arguments at a call site would go unnoticed.
        this.payoutLimit = publisher;
        this.fundsLimit = advertiser;
    }

    /**
     * Payout notification limit.
     */
    public float getPayoutLimit() {
        return payoutLimit;
    }

    /**
     * Low-funds notification limit.
     */
    public float getFundsLimit() {
        return fundsLimit;
    }
}
