/*
 * Builds a PaymentMethodsResponse from the body's shape. An array gives an empty map, and an
 * object with "error" fills the error and optional "errorcode". Any other object is parsed by a
 * default Gson into a HashMap of Long to PaymentMethod, through the generic type held by
 * SiteMapTypeToken.
 */
package mobi.evraren.adcash.d.adapter;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.HashMap;

import mobi.evraren.adcash.api.model.PaymentMethod;
import mobi.evraren.adcash.api.model.PaymentMethodsResponse;

/**
 * Deserializer for payment methods: an error or a map of payment methods.
 */
public class SiteMapDeserializer implements JsonDeserializer<PaymentMethodsResponse> {
    @Override
    public PaymentMethodsResponse deserialize(JsonElement json, Type typeOfT,
            JsonDeserializationContext context) {
        PaymentMethodsResponse response;

        // A JSON array stands for an empty map
        if (json.isJsonArray()) {
            response = new PaymentMethodsResponse();
            response.setPaymentMethods(new HashMap<Long, PaymentMethod>());
        } else {

            // Only arrays are screened above, so a primitive body throws IllegalStateException at
            // this call.
            JsonObject jsonObject = json.getAsJsonObject();

            // On error the payment-method map stays unset, so callers must check the error first.
            if (jsonObject.has("error")) {
                response = new PaymentMethodsResponse();
                response.setError(jsonObject.get("error").getAsString());

                if (jsonObject.has("errorcode")) {
                    response.setErrorCode(jsonObject.get("errorcode").getAsString());
                }
            } else {
                response = new PaymentMethodsResponse();
                // Each top-level key must be numeric, so {"3": {...}} yields key 3L, while a
                // non-numeric key makes Gson throw.
                response.setPaymentMethods(
                        (HashMap<Long, PaymentMethod>) new GsonBuilder()
                                .create()
                                .fromJson(jsonObject, new SiteMapTypeToken(this).getType()));
            }
        }

        return response;
    }
}
