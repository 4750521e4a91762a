package mobi.evraren.adcash.account;

/**
 * Kind of entity that detailed statistics are shown for.
 */
public enum Scope {
    /**
     * Stored with each AccountSummary to say what its id refers to.
     */
    SITE,
    APP,
    CAMPAIGN
}
