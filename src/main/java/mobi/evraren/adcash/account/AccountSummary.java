package mobi.evraren.adcash.account;

import java.math.BigDecimal;

/**
 * Statistics totals of one site, app or campaign over the filtered period.
 */
public class AccountSummary {

    /**
     * Id and scope are final; only the totals change through the setters.
     */
    private final long id;
    private final Scope scope;
    private long impressions;
    private long clicks;
    private long conversions;
    /**
     * Either amount may stay null if its setter is never called.
     */
    private BigDecimal spending;
    private BigDecimal earnings;
    /**
     * Kept as the server string, unlike DailyStat.getCtr, which is a computed fraction, so the two
     * need converting before comparison.
     */
    private String ctr;
    private BigDecimal ecpm;
    private CurrencyCode currency;

    /**
     * Empty totals of the entity with this id and scope.
     */
    public AccountSummary(long id, Scope scope) {
        // Counts start at 0, and amounts, CTR and currency at null. A summary never filled
        // therefore reads as zero traffic.
        this.id = id;
        this.scope = scope;
    }

    /**
     * Id of the site, app or campaign.
     */
    public long getId() {
        return id;
    }

    /**
     * Whether the id is a site, an app or a campaign.
     */
    public Scope getScope() {
        return scope;
    }

    /**
     * Impressions.
     */
    public long getImpressions() {
        return impressions;
    }

    /**
     * Sets the impressions.
     */
    public void setImpressions(long impressions) {
        this.impressions = impressions;
    }

    /**
     * Clicks.
     */
    public long getClicks() {
        return clicks;
    }

    /**
     * Sets the clicks.
     */
    public void setClicks(long clicks) {
        this.clicks = clicks;
    }

    /**
     * Conversions (leads).
     */
    public long getConversions() {
        return conversions;
    }

    /**
     * Sets the conversions.
     */
    public void setConversions(long conversions) {
        this.conversions = conversions;
    }

    /**
     * Spending, or null.
     */
    public BigDecimal getSpending() {
        return spending;
    }

    /**
     * Sets the spending.
     */
    public void setSpending(BigDecimal spending) {
        this.spending = spending;
    }

    /**
     * Earnings (income), or null.
     */
    public BigDecimal getEarnings() {
        return earnings;
    }

    /**
     * Sets the earnings.
     */
    public void setEarnings(BigDecimal earnings) {
        this.earnings = earnings;
    }

    /**
     * Click-through rate in percent, as the server sends it.
     */
    public String getCtr() {
        return ctr;
    }

    /**
     * Sets the click-through rate.
     */
    public void setCtr(String ctr) {
        this.ctr = ctr;
    }

    /**
     * Effective cost per thousand impressions, or null.
     */
    public BigDecimal getEcpm() {
        return ecpm;
    }

    /**
     * Sets the eCPM.
     */
    public void setEcpm(BigDecimal ecpm) {
        this.ecpm = ecpm;
    }

    /**
     * Currency of the amounts, or null.
     */
    public CurrencyCode getCurrency() {
        return currency;
    }

    /**
     * Sets the currency.
     */
    public void setCurrency(CurrencyCode currency) {
        this.currency = currency;
    }
}
