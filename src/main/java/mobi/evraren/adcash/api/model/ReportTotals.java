/*
 * Sums for a report; earnings are text, while impressions and clicks are longs.
 */
package mobi.evraren.adcash.api.model;

import com.google.gson.annotations.SerializedName;

public class ReportTotals {
    @SerializedName("impressions")
    private long impressions;
    @SerializedName("clicks")
    private long clicks;
    @SerializedName("earnings")
    private String earnings;

    public long getImpressions() {
        return impressions;
    }

    public long getClicks() {
        return clicks;
    }

    public String getEarnings() {
        return earnings;
    }
}
