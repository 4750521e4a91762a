package mobi.evraren.adcash.d.adapter;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import mobi.evraren.adcash.d.b.site.AppFlagSite;

/**
 * Type token for a map of mobi.evraren.adcash.d.b.site.AppFlagSite objects. Used to get the
 * generic type of the map.
 */
class CampaignMapTypeToken extends TypeToken<HashMap<Long, AppFlagSite>> {
    /**
     * Holds the deserializer that created it; nothing in this class reads it.
     */
    final CampaignMapDeserializer owner;

    /**
     * The subclass makes TypeToken capture HashMap<Long, AppFlagSite> at runtime.
     */
    CampaignMapTypeToken(CampaignMapDeserializer owner) {
        this.owner = owner;
    }
}
