package mobi.evraren.adcash.d.adapter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import mobi.evraren.adcash.api.model.DailyReportEntry;
import mobi.evraren.adcash.api.model.DailyReportResponse;
import mobi.evraren.adcash.api.model.ReportTotals;

/**
 * Deserializer for the daily report response: report entries and totals.
 */
public class ListResponseDeserializer implements JsonDeserializer<DailyReportResponse> {
    /**
     * Reads "data" into an array of entries and "totals" into ReportTotals. It throws if json is
     * not an object; a body without "totals" is an error body and gives only its error fields.
     */
    @Override
    public DailyReportResponse deserialize(JsonElement json, Type typeOfT,
            JsonDeserializationContext context) {
        Gson gson = new GsonBuilder().create();
        DailyReportResponse dailyReportResponse = new DailyReportResponse();
        JsonObject jsonObject = json.getAsJsonObject();
        if (!jsonObject.has("totals")) {
            return gson.fromJson(jsonObject, DailyReportResponse.class);
        }

        // Get data
        JsonArray dataJson = jsonObject.getAsJsonArray("data");

        //Deserialize data
        if (dataJson != null) {
            List<DailyReportEntry> dailyReportEntries = new ArrayList<DailyReportEntry>();

            // Each element is parsed on its own with a plain Gson. Entry order follows the JSON
            // array.
            for (JsonElement reportElement : dataJson) {
                DailyReportEntry dailyReportEntry = gson.fromJson(reportElement,
                        DailyReportEntry.class);
                dailyReportEntries.add(dailyReportEntry);
            }

            dailyReportResponse.setData(
                    dailyReportEntries.toArray(new DailyReportEntry[dailyReportEntries.size()]));
        }

        // Get totals
        JsonElement errorOrTotalsJson = jsonObject.get("totals");

        // A JSON array means no totals
        if (errorOrTotalsJson.isJsonArray()) {
            dailyReportResponse.setTotals(null);
        } else if (errorOrTotalsJson.isJsonObject()) {
            dailyReportResponse.setTotals(
                    gson.fromJson(errorOrTotalsJson,
                            ReportTotals.class));
        }

        return dailyReportResponse;
    }
}
