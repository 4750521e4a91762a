/*
 * Reads an AdUnitsResponse from the body's shape. An array means no ad units, and an "error"
 * object fills the error and optional code. Other objects are parsed by a default Gson into a
 * HashMap of Long to AdUnit, with the type taken from ZoneMapTypeToken.
 */
package mobi.evraren.adcash.d.adapter;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.HashMap;

import mobi.evraren.adcash.api.model.AdUnit;
import mobi.evraren.adcash.api.model.AdUnitsResponse;

/**
 * Deserializer for the ad units response: an error or a map of ad units.
 */
public class ZoneMapDeserializer implements JsonDeserializer<AdUnitsResponse> {
    @Override
    public AdUnitsResponse deserialize(JsonElement json, Type typeOfT,
            JsonDeserializationContext context) {
        AdUnitsResponse response;

        // A JSON array stands for an empty map
        if (json.isJsonArray()) {
            response = new AdUnitsResponse();
            response.setItems(new HashMap<Long, AdUnit>());
        } else {

            // A primitive body throws IllegalStateException here, since only arrays were handled.
            JsonObject jsonObject = json.getAsJsonObject();

            // An "error" key takes precedence, and ad units in the same object are not read.
            if (jsonObject.has("error")) {
                response = new AdUnitsResponse();
                response.setError(jsonObject.get("error").getAsString());

                if (jsonObject.has("errorcode")) {
                    response.setErrorCode(jsonObject.get("errorcode").getAsString());
                }
            } else {
                response = new AdUnitsResponse();
                // String keys turn into Long keys, so {"5": {...}} gives key 5L, and a non-numeric
                // key throws JsonSyntaxException.
                response.setItems(
                        (HashMap<Long, AdUnit>) new GsonBuilder()
                                .create()
                                .fromJson(jsonObject, new ZoneMapTypeToken(this).getType()));
            }
        }

        return response;
    }
}
