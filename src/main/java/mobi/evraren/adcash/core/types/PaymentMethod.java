package mobi.evraren.adcash.core.types;

/**
 * Same names as ElectronicPayoutMethod plus BANK, declared as a separate type.
 */
public enum PaymentMethod {
    BANK,
    PAYPAL,
    SKRILL,
    WEBMONEY,
    PAYONEER
}
