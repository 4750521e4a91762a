package mobi.evraren.adcash.core;

import android.content.Context;

import com.squareup.otto.Bus;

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
 * Caches the sites and apps and posts their availability events to the bus
 */
public class AdCache extends BaseModule {

	private final Bus bus;
	private final Map<Long, FlaggedCampaign> sites;
	private final Map<Long, TaggedCampaign> apps;

	public AdCache(Bus bus) {
		this.bus = bus;
		this.sites = new HashMap<Long, FlaggedCampaign>();
		this.apps = new HashMap<Long, TaggedCampaign>();
	}

	/**
	 * Posts a negative sites event only when the cache is empty; when sites exist, hasSites() has
	 * already posted the positive event, so each call yields exactly one event.
	 */
	public void onSitesFailed() {
		if (!hasSites()) {
			bus.post(new AcceptAck(false));
		}
	}

	@Override
	public void clearCache(Context context) {
		sites.clear();
		apps.clear();
	}

	/**
	 * Adds or overwrites apps by site id, never removing any, so apps absent from a later
	 * response stay cached until clearCache. A null site map posts a negative event and leaves the
	 * cache as it was.
	 */
	public void onAppsLoaded(ItemMapResponse response) {
		if (response.getApps() != null) {
			for (Long key : response.getApps().keySet()) {
				PlatformSite site = response.getApps().get(key);
				// Keyed by the site's own id, not the map key, so two entries sharing an id
				// collapse into one.
				apps.put(site.getId(), new TaggedCampaign(site.getId(), site.getName(), site.getUrl(), site.getCleanUrl(), site.isPremium(), site.getTheme(),
                        site.getStatus(), site.getAllowManySu(), site.getThemeName(), site.getTrafficTypes(),
                        site.getBlacklistTheme(), site.getPlatform()));
			}
			bus.post(new PendingAck(true));
		} else {
			bus.post(new PendingAck(false));
		}
	}

	public void onSitesLoaded(CollectionMapResponse response) {
		if (response.getSites() != null) {
			for (Long key : response.getSites().keySet()) {
				AppFlagSite site = response.getSites().get(key);
                sites.put(site.getId(), new FlaggedCampaign(site.getId(), site.getName(), site.getUrl(), site.getCleanUrl(), site.isPremium(),  site.getTheme(),
                        site.getStatus(), site.getAllowManySu(), site.getThemeName(), site.getTrafficTypes(), site.getBlacklistTheme(), site.isApp()));
			}
			bus.post(new AcceptAck(true));
		} else {
			bus.post(new AcceptAck(false));
		}
	}

	/**
	 * Same one-event rule as onSitesFailed, for apps.
	 */
	public void onAppsFailed() {
		if (!hasApps()) {
			bus.post(new PendingAck(false));
		}
	}

	public Collection<FlaggedCampaign> getSites() {
		return sites.values();
	}

	public Collection<TaggedCampaign> getApps() {
		return apps.values();
	}

	/**
	 * This check posts a positive event as a side effect, so every caller that only wants the
	 * answer also triggers it.
	 */
	public boolean hasSites() {
		if (!sites.isEmpty()) {
			bus.post(new AcceptAck(true));
			return true;
		}
		return false;
	}

	public boolean hasApps() {
		if (!apps.isEmpty()) {
			bus.post(new PendingAck(true));
			return true;
		}
		return false;
	}

	/**
	 * Called as the sites are requested; the answer arrives through onSitesLoaded or onSitesFailed,
	 * so nothing is kept here.
	 */
	public void markSitesLoading() {
	}

	/**
	 * Called as the apps are requested; the answer arrives through onAppsLoaded or onAppsFailed, so
	 * nothing is kept here.
	 */
	public void markAppsLoading() {
	}
}
