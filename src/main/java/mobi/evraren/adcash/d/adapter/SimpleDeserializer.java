/*
 * Reads an ErrorResponse with a default Gson when the body is a JSON object. For arrays and
 * primitives it returns an empty ErrorResponse, so any non-null element yields a non-null result.
 */
package mobi.evraren.adcash.d.adapter;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

import mobi.evraren.adcash.api.model.ErrorResponse;

public class SimpleDeserializer implements JsonDeserializer<ErrorResponse> {
    @Override
    public ErrorResponse deserialize(JsonElement json, Type typeOfT,
            JsonDeserializationContext context) {
        if (json.isJsonObject()) {
            return new GsonBuilder()
                    .create()
                    .fromJson(json, ErrorResponse.class);
        } else {
            return new ErrorResponse();
        }
    }
}
