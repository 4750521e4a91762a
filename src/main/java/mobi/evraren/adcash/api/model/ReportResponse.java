/*
 * Wraps the report rows found under the "data" array.
 */
package mobi.evraren.adcash.api.model;

import com.google.gson.annotations.SerializedName;

public class ReportResponse extends ApiResponse {
    @SerializedName("data")
    private ReportRow[] data;

    public ReportRow[] getRows() {
        return data;
    }
}
