/*
 * Wraps the "totals" object as Statistics, read through getStatistics.
 */
package mobi.evraren.adcash.api.model;

import com.google.gson.annotations.SerializedName;

import mobi.evraren.adcash.d.b.site.Statistics;

public class TotalsResponse extends ApiResponse {
    @SerializedName("totals")
    private Statistics totals;

    public Statistics getStatistics() {
        return totals;
    }
}
