/*
 * Maps a payment reply to an AuthResponse by walking the top-level keys of an object in their
 * parsed order. It returns at the first key equal, ignoring case, to "error", "errors" or
 * "payment_hash". A null or non-object body, or an object with none of these keys, falls through
 * to a fixed server_error code and message.
 */
package mobi.evraren.adcash.d.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.Set;

import mobi.evraren.adcash.api.model.AuthResponse;

/**
 * Payment response deserializer
 */
public class PaymentResponseDeserializer implements JsonDeserializer<AuthResponse> {
    @Override
    public AuthResponse deserialize(JsonElement json, Type typeOfT,
            JsonDeserializationContext context) {
        AuthResponse response;

        if (json != null && json.isJsonObject()) {
            JsonElement e;
            Set<Map.Entry<String, JsonElement>> ents = json.getAsJsonObject().entrySet();

            for (Map.Entry<String, JsonElement> ent : ents) {
                // An object value must carry both "errorcode" and "error" members, while any other
                // value returns a response with neither field set.
                if ("error".equalsIgnoreCase(ent.getKey())) {
                    response = new AuthResponse();

                    if (ent.getValue().isJsonObject()) {
                        e = ent.getValue();
                        JsonObject eObj = e.getAsJsonObject();

                        response.setErrorCode(eObj.get("errorcode").getAsString());
                        response.setError(eObj.get("error").getAsString());
                    }

                    return response;
                } else if ("errors".equalsIgnoreCase(ent.getKey())) {
                    response = new AuthResponse();
                    response.setErrorCode("server_error");
                    response.setError("server_error_message");

                    return response;
                } else if ("payment_hash".equalsIgnoreCase(ent.getKey())) {
                    response = new AuthResponse();
                    response.setToken(ent.getValue().getAsString());
                    return response;
                }
            }

        }

        // In case of unknown error.
        response = new AuthResponse();
        // Reached when the body is null or not an object, or when the loop found no recognised
        // key.
        response.setErrorCode("server_error");
        response.setError("server_error_message");
        return response;
    }
}
