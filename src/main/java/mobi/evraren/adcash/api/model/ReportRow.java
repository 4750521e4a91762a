/*
 * One report row: a date string, impression and click counts, and spending as text.
 */
package mobi.evraren.adcash.api.model;

import com.google.gson.annotations.SerializedName;

public class ReportRow {
    @SerializedName("date")
    private String date;
    /**
     * The JSON key is "imps", which is read through getImps.
     */
    @SerializedName("imps")
    private long imps;
    @SerializedName("clicks")
    private long clicks;
    /**
     * Spending stays a string, so parse it before summing.
     */
    @SerializedName("spending")
    private String spending;

    public String getDate() {
        return date;
    }

    public long getImps() {
        return imps;
    }

    public long getClicks() {
        return clicks;
    }

    public String getSpending() {
        return spending;
    }
}
