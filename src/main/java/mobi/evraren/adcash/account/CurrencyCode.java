package mobi.evraren.adcash.account;

import java.util.Currency;

/**
 * Account currency. The server sends and receives it by ordinal, so the order follows its codes.
 */
public enum CurrencyCode {
    EUR,
    USD;

    /**
     * The currency with this code.
     */
    public Currency toCurrency() {
        // Constant names must be ISO 4217 codes, or getInstance throws.
        return Currency.getInstance(name());
    }
}
