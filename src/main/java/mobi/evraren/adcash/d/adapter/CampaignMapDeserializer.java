/*
 * Builds a CollectionMapResponse from one of three body shapes. An array gives an empty
 * AppFlagSite map, and an object carrying "error" gives an error and an optional code. Any other
 * object is parsed by a default Gson into a HashMap of Long to AppFlagSite, with the generic type
 * taken from CampaignMapTypeToken.
 */
package mobi.evraren.adcash.d.adapter;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.HashMap;

import mobi.evraren.adcash.api.model.CollectionMapResponse;
import mobi.evraren.adcash.d.b.site.AppFlagSite;

/**
 * Deserializer for a response with an error or a map of sites with an app flag.
 */
public class CampaignMapDeserializer implements JsonDeserializer<CollectionMapResponse> {
    @Override
    public CollectionMapResponse deserialize(JsonElement json, Type typeOfT,
            JsonDeserializationContext context) {
        CollectionMapResponse response;

        // A JSON array stands for an empty map
        if (json.isJsonArray()) {
            response = new CollectionMapResponse();
            response.setItems(new HashMap<Long, AppFlagSite>());
        } else {
            // Only arrays and objects are expected, so a primitive body throws
            // IllegalStateException here.
            JsonObject jsonObject = json.getAsJsonObject();

            // When "error" is present the site entries are not read, even if the object also holds
            // some.
            if (jsonObject.has("error")) {
                response = new CollectionMapResponse();
                response.setError(jsonObject.get("error").getAsString());

                if (jsonObject.has("errorcode")) {
                    response.setErrorCode(jsonObject.get("errorcode").getAsString());
                }
            } else {
                response = new CollectionMapResponse();
                // Gson converts each string key to a Long, so {"7": {"is_app": 1}} yields key 7L
                // with isApp() true.
                response.setItems(
                        (HashMap<Long, AppFlagSite>) new GsonBuilder()
                                .create()
                                .fromJson(jsonObject, new CampaignMapTypeToken(this).getType()));
            }
        }

        return response;
    }
}
