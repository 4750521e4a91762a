/*
 * One day of a report: impressions and clicks as longs, earnings and the date as unparsed strings.
 */
package mobi.evraren.adcash.api.model;

import com.google.gson.annotations.SerializedName;

public class DailyReportEntry {
    @SerializedName("impressions")
    private long impressions;
    @SerializedName("clicks")
    private long clicks;
    /**
     * The earnings stay as text, so any formatting from the reply is kept as it is.
     */
    @SerializedName("earnings")
    private String earnings;
    @SerializedName("date")
    private String date;

    public long getImpressions() {
        return impressions;
    }

    public long getClicks() {
        return clicks;
    }

    public String getEarnings() {
        return earnings;
    }

    public String getDate() {
        return date;
    }
}
