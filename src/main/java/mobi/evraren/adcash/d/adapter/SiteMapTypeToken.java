package mobi.evraren.adcash.d.adapter;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import mobi.evraren.adcash.api.model.PaymentMethod;

/**
 * Type token for a map of mobi.evraren.adcash.api.model.PaymentMethod objects. Used to get the
 * generic type of the map.
 */
class SiteMapTypeToken extends TypeToken<HashMap<Long, PaymentMethod>> {
    /**
     * Holds the deserializer that created it; nothing in this class reads it.
     */
    final SiteMapDeserializer owner;

    /**
     * The subclass makes TypeToken capture HashMap<Long, PaymentMethod> at runtime.
     */
    SiteMapTypeToken(SiteMapDeserializer owner) {
        this.owner = owner;
    }
}
