package mobi.evraren.adcash.account;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Statistics of one day. Advertisers have only spending, publishers only earnings.
 */
public class DailyStat {

    private final Date date;
    private final long impressions;
    private final long clicks;
    private final BigDecimal spending;
    private final BigDecimal earnings;

    /**
     * @param date     day as "yyyy-MM-dd"; the date is null when it does not parse
     * @param spending decimal amount; null when absent or not a number
     * @param earnings decimal amount; null when absent or not a number
     */
    public DailyStat(String date, long impressions, long clicks, String spending, String earnings) {
        this.date = parseDate(date);
        this.impressions = impressions;
        this.clicks = clicks;
        this.spending = parseAmount(spending);
        this.earnings = parseAmount(earnings);
    }

    private static Date parseDate(String value) {
        if (value != null) {
            try {
                // A new formatter on each call, since SimpleDateFormat is not thread-safe.
                // Locale.US keeps parsing independent of the device locale. Parsing is lenient and
                // ignores trailing text, so "2020-02-30" gives 1 March. The day starts at midnight
                // in the default time zone.
                return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(value);
            } catch (ParseException e) {
                // left null
            }
        }
        return null;
    }

    private static BigDecimal parseAmount(String value) {
        if (value != null) {
            try {
                // Exponent forms parse too, e.g. "1.5E2" gives 150. An empty string throws and so
                // gives null.
                return new BigDecimal(value);
            } catch (NumberFormatException e) {
                // left null
            }
        }
        return null;
    }

    /**
     * The day (at midnight), or null.
     */
    public Date getDate() {
        return date;
    }

    /**
     * Impressions.
     */
    public long getImpressions() {
        return impressions;
    }

    /**
     * Clicks.
     */
    public long getClicks() {
        return clicks;
    }

    /**
     * Spending, or null.
     */
    public BigDecimal getSpending() {
        return spending;
    }

    /**
     * Earnings, or null.
     */
    public BigDecimal getEarnings() {
        return earnings;
    }

    /**
     * Click-through rate as a fraction of impressions (0.02 is 2%), 0 without impressions.
     */
    public double getCtr() {
        // E.g. 3 clicks over 150 impressions gives 0.02. Zero impressions returns 0 instead of NaN
        // or infinity.
        return impressions > 0 ? (double) clicks / impressions : 0.0;
    }
}
