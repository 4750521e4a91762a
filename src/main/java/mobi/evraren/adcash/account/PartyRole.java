package mobi.evraren.adcash.account;

/**
 * The side of the ad network an account is on. The drawer sorts accounts by descending ordinal,
 * so PUBLISHER must stay before ADVERTISER.
 */
public enum PartyRole {
    /**
     * Inserting a constant between these changes the drawer order.
     */
    PUBLISHER,
    ADVERTISER
}
