package mobi.evraren.adcash.d.adapter;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import mobi.evraren.adcash.d.b.site.PlatformSite;

/**
 * Type token for a map of mobi.evraren.adcash.d.b.site.PlatformSite objects. Used to get the
 * generic type of the map.
 */
class AppMapTypeToken extends TypeToken<HashMap<Long, PlatformSite>> {
    /**
     * Holds the deserializer that created it; nothing in this class reads it.
     */
    final AppMapDeserializer owner;

    /**
     * The subclass makes TypeToken capture HashMap<Long, PlatformSite> at runtime.
     */
    AppMapTypeToken(AppMapDeserializer owner) {
        this.owner = owner;
    }
}
