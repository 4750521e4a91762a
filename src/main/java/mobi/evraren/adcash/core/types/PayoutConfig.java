package mobi.evraren.adcash.core.types;

/**
 * A type with no fields or methods; only the implicit constructor exists.
 */
public class PayoutConfig {
}
