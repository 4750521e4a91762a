package mobi.evraren.adcash.account;

import java.math.BigDecimal;
import java.util.List;

/**
 * Statistics of one account over the last days: the days and the currency of their amounts.
 */
public class SummaryRow {

    private final CurrencyCode currency;
    /**
     * Not set by the constructor, so it stays null until setItems. The list is stored as given.
     */
    private List<DailyStat> items;

    /**
     * Only the currency is kept of the totals; the screens read the days.
     */
    public SummaryRow(PartyRole role, long impressions, BigDecimal amount, CurrencyCode currency, long clicks) {
        // Role, impressions, amount and clicks are dropped.
        this.currency = currency;
    }

    /**
     * The days, oldest first.
     */
    public List<DailyStat> getItems() {
        return items;
    }

    /**
     * Sets the days, oldest first.
     */
    public void setItems(List<DailyStat> items) {
        this.items = items;
    }

    /**
     * Currency of the amounts, or null.
     */
    public CurrencyCode getCurrency() {
        return currency;
    }
}
