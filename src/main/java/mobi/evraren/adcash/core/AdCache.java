package mobi.evraren.adcash.core;

import android.content.Context;

import com.c.b.b;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import mobi.evraren.adcash.account.FlaggedCampaign;
import mobi.evraren.adcash.account.TaggedCampaign;
import mobi.evraren.adcash.api.model.CollectionMapResponse;
import mobi.evraren.adcash.api.model.ItemMapResponse;
import mobi.evraren.adcash.d.b.site.AppFlagSite;
import mobi.evraren.adcash.d.b.site.PlatformSite;
import mobi.evraren.adcash.core.types.AcceptAck;
import mobi.evraren.adcash.core.types.PendingAck;

/**
 * Caches the ad and offer sites and posts their availability events to the bus
 */
public class AdCache extends BaseModule {

	private final b bus;
	private final Map<Long, FlaggedCampaign> ads;
	private final Map<Long, TaggedCampaign> offers;

	public AdCache(b bus) {
		this.bus = bus;
		this.ads = new HashMap<Long, FlaggedCampaign>();
		this.offers = new HashMap<Long, TaggedCampaign>();
	}

	/**
	 * Posts a negative ad event only when the cache is empty; when ads exist, hasAds() has already
	 * posted the positive event, so each call yields exactly one event.
	 */
	public void notifyAds() {
		if (!hasAds()) {
			bus.c(new AcceptAck(false));
		}
	}

	@Override
	public void clearCache(Context context) {
		ads.clear();
		offers.clear();
	}

	/**
	 * Adds or overwrites offers by site id, never removing any, so offers absent from a later
	 * response stay cached until clearCache. A null site map posts a negative event and leaves the
	 * cache as it was.
	 */
	public void storeOffers(ItemMapResponse response) {
		if (response.getSites() != null) {
			for (Long key : response.getSites().keySet()) {
				PlatformSite site = response.getSites().get(key);
				// Keyed by the site's own id, not the map key, so two entries sharing an id
				// collapse into one.
				offers.put(site.getId(), new TaggedCampaign(site.getId(), site.getName(), site.getUrl(), site.getCleanUrl(), site.isPremium(), site.getTheme(),
                        site.getStatus(), site.getAllowManySu(), site.getThemeName(), site.getTrafficTypes(),
                        site.getBlacklistTheme(), site.getPlatform()));
			}
			bus.c(new PendingAck(true));
		} else {
			bus.c(new PendingAck(false));
		}
	}

	public void storeAds(CollectionMapResponse response) {
		if (response.getSites() != null) {
			for (Long key : response.getSites().keySet()) {
				AppFlagSite site = response.getSites().get(key);
                ads.put(site.getId(), new FlaggedCampaign(site.getId(), site.getName(), site.getUrl(), site.getCleanUrl(), site.isPremium(),  site.getTheme(),
                        site.getStatus(), site.getAllowManySu(), site.getThemeName(), site.getTrafficTypes(), site.getBlacklistTheme(), site.isApp()));
			}
			bus.c(new AcceptAck(true));
		} else {
			bus.c(new AcceptAck(false));
		}
	}

	/**
	 * Same one-event rule as notifyAds, for offers.
	 */
	public void notifyOffers() {
		if (!hasOffers()) {
			bus.c(new PendingAck(false));
		}
	}

	public Collection<FlaggedCampaign> getAds() {
		return ads.values();
	}

	public Collection<TaggedCampaign> getOffers() {
		return offers.values();
	}

	/**
	 * This check posts a positive event as a side effect, so every caller that only wants the
	 * answer also triggers it.
	 */
	public boolean hasAds() {
		if (!ads.isEmpty()) {
			bus.c(new AcceptAck(true));
			return true;
		}
		return false;
	}

	public boolean hasOffers() {
		if (!offers.isEmpty()) {
			bus.c(new PendingAck(true));
			return true;
		}
		return false;
	}
}
