package mobi.evraren.adcash.account;

/**
 * Kind of user. The server's type code is read by ordinal, so the order follows its codes.
 */
public enum AccountType {
    /**
     * Reordering or inserting constants changes which server code maps to which kind.
     */
    PUBLISHER,
    ADVERTISER,
    BOTH,
    UNKNOWN
}
