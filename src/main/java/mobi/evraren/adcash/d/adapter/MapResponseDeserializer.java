/*
 * Reads a CampaignsResponse from an array, an error object or a campaign object. An array is
 * treated as no campaigns, and "error" with an optional "errorcode" fills the error fields.
 * Otherwise a default Gson parses the whole object into a HashMap of Long to Campaign, using the
 * type captured by MapResponseTypeToken.
 */
package mobi.evraren.adcash.d.adapter;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.HashMap;

import mobi.evraren.adcash.api.model.Campaign;
import mobi.evraren.adcash.api.model.CampaignsResponse;

/**
 * Deserializer for the campaigns response: an error or a map of campaigns.
 */
public class MapResponseDeserializer implements JsonDeserializer<CampaignsResponse> {
    @Override
    public CampaignsResponse deserialize(JsonElement json, Type typeOfT,
            JsonDeserializationContext context) {
        CampaignsResponse response;

        // A JSON array stands for an empty map
        if (json.isJsonArray()) {
            response = new CampaignsResponse();
            response.setCampaigns(new HashMap<Long, Campaign>());
        } else {

            // A JSON primitive reaching this line throws IllegalStateException, since only arrays
            // were filtered out.
            JsonObject jsonObject = json.getAsJsonObject();

            // The error branch never sets a campaign map, so callers must check the error before
            // reading campaigns.
            if (jsonObject.has("error")) {
                response = new CampaignsResponse();
                response.setError(jsonObject.get("error").getAsString());

                if (jsonObject.has("errorcode")) {
                    response.setErrorCode(jsonObject.get("errorcode").getAsString());
                }
            } else {
                response = new CampaignsResponse();
                // Keys such as "42" become 42L, and a key that is not a number makes Gson throw
                // JsonSyntaxException.
                response.setCampaigns(
                        (HashMap<Long, Campaign>) new GsonBuilder()
                                .create()
                                .fromJson(jsonObject, new MapResponseTypeToken(this).getType()));
            }
        }

        return response;
    }
}
