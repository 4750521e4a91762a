/*
 * Maps the "data" object to Long keys and string values, read through getBalances.
 */
package mobi.evraren.adcash.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class LongStringMapResponse extends ApiResponse {
    @SerializedName("data")
    private HashMap<Long, String> data;

    /**
     * Keys must be numeric text in the JSON, and the values stay unparsed strings.
     */
    public HashMap<Long, String> getBalances() {
        return data;
    }
}
