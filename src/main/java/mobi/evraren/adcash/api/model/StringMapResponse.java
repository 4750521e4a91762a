/*
 * Maps the "data" object to string keys and string values.
 */
package mobi.evraren.adcash.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class StringMapResponse extends ApiResponse {
    @SerializedName("data")
    private HashMap<String, String> data;

    public HashMap<String, String> getData() {
        return data;
    }
}
