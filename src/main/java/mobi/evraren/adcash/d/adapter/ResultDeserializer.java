/*
 * Maps a status reply to a StatusResponse. A JSON boolean sets success directly, and an object is
 * scanned key by key, case-insensitively, for "error" or "errors". The first match returns, with
 * "errors" reported as a fixed server_error. An object without either key, a non-boolean
 * primitive, an array or null all end in the same generic server_error response.
 */
package mobi.evraren.adcash.d.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.Set;

import mobi.evraren.adcash.api.model.StatusResponse;

/**
 * Result response deserializer
 */
public class ResultDeserializer implements JsonDeserializer<StatusResponse> {
    @Override
    public StatusResponse deserialize(JsonElement json, Type typeOfT,
            JsonDeserializationContext context) {
        StatusResponse response;

        if (json != null && json.isJsonObject()) {
            JsonElement e;
            Set<Map.Entry<String, JsonElement>> ents = json.getAsJsonObject().entrySet();

            for (Map.Entry<String, JsonElement> ent : ents) {
                // An object value is read for both "errorcode" and "error", and any other value
                // leaves both fields unset.
                if ("error".equalsIgnoreCase(ent.getKey())) {
                    response = new StatusResponse();

                    if (ent.getValue().isJsonObject()) {
                        e = ent.getValue();
                        JsonObject eObj = e.getAsJsonObject();

                        response.setErrorCode(eObj.get("errorcode").getAsString());
                        response.setError(eObj.get("error").getAsString());
                    }

                    return response;
                } else if ("errors".equalsIgnoreCase(ent.getKey())) {
                    response = new StatusResponse();
                    response.setErrorCode("server_error");
                    response.setError("server_error_message");

                    return response;
                }
            }
        } else if (json != null && json.isJsonPrimitive() && json.getAsJsonPrimitive().isBoolean()) {
            response = new StatusResponse();
            response.setSuccess(json.getAsBoolean());
            return response;
        }

        // In case of unknown error.
        response = new StatusResponse();
        // An object with no error key also lands here, so an object body is never read as success.
        response.setErrorCode("server_error");
        response.setError("server_error_message");
        return response;
    }
}
