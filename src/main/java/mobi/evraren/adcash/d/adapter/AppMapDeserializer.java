/*
 * Turns a response body into an ItemMapResponse according to its shape. A JSON array becomes an
 * empty site map, and an object with an "error" key becomes error fields. Any other object is read
 * as a map of PlatformSite keyed by Long, using a default Gson and the generic type from
 * AppMapTypeToken.
 */
package mobi.evraren.adcash.d.adapter;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.HashMap;

import mobi.evraren.adcash.api.model.ItemMapResponse;
import mobi.evraren.adcash.d.b.site.PlatformSite;

/**
 * Deserializer for a response with an error or a map of platform sites.
 */
public class AppMapDeserializer implements JsonDeserializer<ItemMapResponse> {
    @Override
    public ItemMapResponse deserialize(JsonElement json, Type typeOfT,
            JsonDeserializationContext context) {
        ItemMapResponse response;

        // A JSON array stands for an empty map
        if (json.isJsonArray()) {
            response = new ItemMapResponse();
            response.setItems(new HashMap<Long, PlatformSite>());
        } else {

            // A primitive here makes getAsJsonObject throw IllegalStateException, because only
            // arrays are handled above.
            JsonObject jsonObject = json.getAsJsonObject();

            // An "error" key wins over any site entries in the same object, and "errorcode" stays
            // unset when absent.
            if (jsonObject.has("error")) {
                response = new ItemMapResponse();
                response.setError(jsonObject.get("error").getAsString());

                if (jsonObject.has("errorcode")) {
                    response.setErrorCode(jsonObject.get("errorcode").getAsString());
                }
            } else {
                response = new ItemMapResponse();
                // Every top-level key must be a numeric string, so {"12": {...}} yields key 12L
                // mapped to a PlatformSite.
                response.setItems(
                        (HashMap<Long, PlatformSite>) new GsonBuilder()
                                .create()
                                .fromJson(jsonObject, new AppMapTypeToken(this).getType()));
            }
        }

        return response;
    }
}
