package mobi.evraren.adcash.core.types;

/**
 * The two actions an AccountSelection can carry, one per constructor.
 */
public enum AccountSelectionAction {
    SHOW_ACCOUNTS,
    ACCOUNT_SELECTED
}
