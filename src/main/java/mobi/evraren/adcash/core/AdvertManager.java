package mobi.evraren.adcash.core;

import android.content.Context;

import com.squareup.otto.Bus;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import mobi.evraren.adcash.account.Campaign;
import mobi.evraren.adcash.account.CampaignStatus;
import mobi.evraren.adcash.api.model.CampaignsResponse;
import mobi.evraren.adcash.core.types.BalanceEntries;

/**
 * Caches campaigns per user and posts only those whose status is in the active status set.
 */
public class AdvertManager extends BaseModule {

    /**
     * Cached campaigns by user ID
     */
    private Map<Long, Map<Long, Campaign>> itemsByCampaign;

    /**
     * This is a filter set shared across all users; adding or removing a status affects every
     * user's view.
     */
    private Set<CampaignStatus> activeStatuses;

    private Bus bus;

    public AdvertManager(Bus bus) {
        this.bus = bus;
        itemsByCampaign = new HashMap<Long, Map<Long, Campaign>>();
        activeStatuses = new HashSet<CampaignStatus>();
        addActiveStatuses(activeStatuses);
    }

    /**
     * Adds every status except UNKNOWN, DELETED and ARCHIVED. Statuses added earlier are kept,
     * because the set is only added to.
     */
    private void addActiveStatuses(Set<CampaignStatus> statuses) {
        for (CampaignStatus status : CampaignStatus.values()) {
            if (status != CampaignStatus.UNKNOWN && status != CampaignStatus.DELETED
                    && status != CampaignStatus.ARCHIVED) {
                statuses.add(status);
            }
        }
    }

    /**
     * Returns a new map, so callers can change it without touching the cache. An unknown user
     * gives an empty map.
     */
    private Map<Long, Campaign> getActiveItems(long userId) {
        Map<Long, Campaign> activeItems = new HashMap<Long, Campaign>();
        Map<Long, Campaign> items = itemsByCampaign.get(userId);
        if (items != null) {
            for (Long id : items.keySet()) {
                Campaign item = items.get(id);
                if (item != null && isStatusActive(item.getStatus())) {
                    activeItems.put(id, item);
                }
            }
        }
        return activeItems;
    }

    /**
     * Requests advert items unless they are already cached for the user.
     */
    public void onCampaignsFailed(long userId) {
        // hasItems posts the cached list itself when there is one, so a request always leads to
        // one event.
        if (!hasItems(userId)) {
            // This one-argument event asks for loading; the cache is filled later by onCampaignsLoaded.
            BalanceEntries event = new BalanceEntries(userId);
            bus.post(event);
        }
    }

    public void addStatus(long userId, CampaignStatus status) {
        activeStatuses.add(status);
        // The list is filtered again for this user and posted at once.
        Map<Long, Campaign> filteredItems = getActiveItems(userId);
        bus.post(new BalanceEntries(true, userId, filteredItems));
    }

    public void onCampaignsLoaded(long userId, CampaignsResponse response) {
        Map<Long, Campaign> result = new HashMap<Long, Campaign>();
        Map<Long, mobi.evraren.adcash.api.model.Campaign> campaigns = response.getCampaigns();
        if (campaigns != null) {
            for (Long id : campaigns.keySet()) {
                mobi.evraren.adcash.api.model.Campaign campaign = campaigns.get(id);
                // Entries are keyed by the campaign's own id, not the response map key, so a
                // duplicate id keeps only the last campaign.
                result.put(campaign.getId(), new Campaign(campaign.getId(), campaign.getName(), campaign.getStatus(), campaign.getLogo(),
                        campaign.getCountCreatives(), campaign.getTypes()));
            }
        }
        // The new result replaces any earlier cache for the user.
        itemsByCampaign.put(userId, result);
        Map<Long, Campaign> filteredItems = getActiveItems(userId);
        bus.post(new BalanceEntries(true, userId, filteredItems));
    }

    /**
     * Clears up the stored advert items
     */
    public void reset(Context context) {
        // Statuses added through addStatus stay in the set after reset, and removed default
        // statuses come back.
        itemsByCampaign.clear();
        addActiveStatuses(activeStatuses);
    }

    public boolean isStatusActive(CampaignStatus status) {
        return activeStatuses.contains(status);
    }

    public void removeStatus(long userId, CampaignStatus status) {
        activeStatuses.remove(status);
        Map<Long, Campaign> filteredItems = getActiveItems(userId);
        bus.post(new BalanceEntries(true, userId, filteredItems));
    }

    /**
     * Checks if there is a stored items data for the give user
     * @param userId user ID to check for
     * @return true if the data is stored
     */
    public boolean hasItems(long userId) {
        // This check also posts the cached items as a side effect.
        if (itemsByCampaign.get(userId) != null) {
            Map<Long, Campaign> filteredItems = getActiveItems(userId);
            bus.post(new BalanceEntries(true, userId, filteredItems));
            return true;
        }
        return false;
    }

    /**
     * Called as the campaigns of a user are requested; the answer arrives through
     * onCampaignsLoaded or onCampaignsFailed, so nothing is kept here.
     */
    public void markCampaignsLoading(long userId) {
    }
}
