package mobi.evraren.adcash.d.adapter;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import mobi.evraren.adcash.api.model.Campaign;

/**
 * Type token for a map of mobi.evraren.adcash.api.model.Campaign objects. Used to get the generic
 * type of the map.
 */
class MapResponseTypeToken extends TypeToken<HashMap<Long, Campaign>> {
    /**
     * Holds the deserializer that created it; nothing in this class reads it.
     */
    final MapResponseDeserializer owner;

    /**
     * The subclass makes TypeToken capture HashMap<Long, Campaign> at runtime.
     */
    MapResponseTypeToken(MapResponseDeserializer owner) {
        this.owner = owner;
    }
}
