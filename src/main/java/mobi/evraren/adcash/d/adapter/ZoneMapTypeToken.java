package mobi.evraren.adcash.d.adapter;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import mobi.evraren.adcash.api.model.AdUnit;

/**
 * Type token for a map of mobi.evraren.adcash.api.model.AdUnit objects. Used to get the generic
 * type of the map.
 */
class ZoneMapTypeToken extends TypeToken<HashMap<Long, AdUnit>> {
    /**
     * Holds the deserializer that created it; nothing in this class reads it.
     */
    final ZoneMapDeserializer owner;

    /**
     * The subclass makes TypeToken capture HashMap<Long, AdUnit> at runtime.
     */
    ZoneMapTypeToken(ZoneMapDeserializer owner) {
        this.owner = owner;
    }
}
