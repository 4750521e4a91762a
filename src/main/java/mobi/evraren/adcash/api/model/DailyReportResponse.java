/*
 * Holds the daily rows under "data" and their sums under "totals". Setters let other code fill in
 * either one.
 */
package mobi.evraren.adcash.api.model;

import com.google.gson.annotations.SerializedName;

public class DailyReportResponse extends ApiResponse {
    @SerializedName("data")
    private DailyReportEntry[] data;
    @SerializedName("totals")
    private ReportTotals totals;

    public void setTotals(ReportTotals totals) {
        this.totals = totals;
    }

    public void setData(DailyReportEntry[] data) {
        this.data = data;
    }

    /**
     * Returns the array itself; it is null if neither Gson nor setData filled it.
     */
    public DailyReportEntry[] getEntries() {
        return data;
    }

    public ReportTotals getTotals() {
        return totals;
    }
}
