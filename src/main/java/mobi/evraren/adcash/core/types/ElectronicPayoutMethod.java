package mobi.evraren.adcash.core.types;

/**
 * Electronic payout methods; unlike PaymentMethod, this enum has no BANK entry.
 */
public enum ElectronicPayoutMethod {
    PAYPAL,
    SKRILL,
    WEBMONEY,
    PAYONEER
}
