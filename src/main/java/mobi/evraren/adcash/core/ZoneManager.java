/*
 * Caches ad zones per owner id, in one map for each ZoneType, and posts the result of every load
 * or failure as a BalanceResponse. onZonesLoaded picks the map for the type and merges the
 * response into it through mergeZones. onZonesFailed reports the cached zones for that owner when
 * any exist, so a failed refresh still shows earlier data.
 */
package mobi.evraren.adcash.core;

import android.content.Context;

import com.squareup.otto.Bus;

import java.util.HashMap;
import java.util.Map;

import ee.fentalix.scrolls.ErrorLogger;
import mobi.evraren.adcash.account.Zone;
import mobi.evraren.adcash.api.model.AdUnit;
import mobi.evraren.adcash.api.model.AdUnitsResponse;
import mobi.evraren.adcash.core.types.BalanceResponse;

/**
 * This class keeps and updates information on the account zones
 */
public class ZoneManager extends BaseModule {

	private static final ErrorLogger logger = ErrorLogger.forClass(ZoneManager.class);

	private final Bus bus;
	/**
	 * Each map goes from owner id to that owner's zones, keyed by zone id.
	 */
	private final Map<Long, HashMap<Long, Zone>> siteZones;
	private final Map<Long, HashMap<Long, Zone>> appZones;
	private final Map<Long, HashMap<Long, Zone>> campaignZones;

	protected ZoneManager(Bus bus) {
		this.bus = bus;
		this.siteZones = new HashMap<Long, HashMap<Long, Zone>>();
		this.appZones = new HashMap<Long, HashMap<Long, Zone>>();
		this.campaignZones = new HashMap<Long, HashMap<Long, Zone>>();
	}

	/**
	 * Never returns null: it returns the owner's stored map, creating and storing one if it is
	 * absent.
	 */
	private HashMap<Long, Zone> mergeZones(long ownerId,
	                                       ZoneType zoneType,
	                                       AdUnitsResponse zonesResult,
	                                       Map<Long, HashMap<Long, Zone>> zones) {
		HashMap<Long, Zone> currentStoredZones = zones.get(ownerId);

		// When zones are already stored, a zone from the response is added only if its id is new;
		// existing entries are neither updated nor removed. For example, stored zone 5 plus a
		// response with zones 5 and 6 adds only zone 6 and keeps the old copy of zone 5.
		if (currentStoredZones != null && !currentStoredZones.isEmpty()) {
			Map<Long, AdUnit> zoneList = zonesResult.getZones();
			if (zoneList != null) {
				// only add the zones that are not stored yet
				for (Long zoneId : zoneList.keySet()) {
					if (!currentStoredZones.containsKey(zoneId)) {
						AdUnit u = zoneList.get(zoneId);
						currentStoredZones.put(zoneId, new Zone(
								u.getId(),
								u.getName(),
								u.getType(),
								u.getFormat(),
								u.getWidth(),
								u.getHeight(),
								u.getStatus(),
								u.getUrl(),
								u.getCode(),
								u.getOwnerId()
						));
					}
				}
			}
		} else {
			if (currentStoredZones == null) {
				currentStoredZones = new HashMap<Long, Zone>();
			}
			Map<Long, AdUnit> zoneList = zonesResult.getZones();
			if (zoneList != null) {
				for (Long zoneId : zoneList.keySet()) {
					AdUnit u = zoneList.get(zoneId);
					currentStoredZones.put(zoneId, new Zone(
							u.getId(),
							u.getName(),
							u.getType(),
							u.getFormat(),
							u.getWidth(),
							u.getHeight(),
							u.getStatus(),
							u.getUrl(),
							u.getCode(),
							u.getOwnerId()
					));
				}
			}
			// Stores the map even if the response had no zones, so a later onZonesFailed reports an
			// empty result rather than a missing one.
			zones.put(ownerId, currentStoredZones);
		}
		return currentStoredZones;
	}

	public void onZonesFailed(long ownerId, ZoneType type) {
		HashMap<Long, Zone> existingZones = null;
		switch (type) {
			case SITES:
				existingZones = this.siteZones.get(ownerId);
				break;
			case APPS:
				existingZones = this.appZones.get(ownerId);
				break;
			case CAMPAIGNS:
				existingZones = this.campaignZones.get(ownerId);
				break;
		}

		// Known zones count as a success, even an empty map stored by an earlier load.
		if (existingZones != null) {
			bus.post(new BalanceResponse(true, ownerId, type, existingZones));
		} else {
			bus.post(new BalanceResponse(ownerId, type));
		}
	}

	public void onZonesLoaded(long ownerId, ZoneType zoneType, AdUnitsResponse zonesResult) {

		HashMap<Long, Zone> reply = null;
		switch (zoneType) {
			case SITES:
				reply = mergeZones(ownerId, zoneType, zonesResult, this.siteZones);
				break;
			case APPS:
				reply = mergeZones(ownerId, zoneType, zonesResult, this.appZones);
				break;
			case CAMPAIGNS:
				reply = mergeZones(ownerId, zoneType, zonesResult, this.campaignZones);
				break;
			default:
				logger.warn("updateZones() called with an unknown zone type, doing nothing");
				break;
		}

		// reply is null only when the default branch runs, since mergeZones always returns a map.
		if (reply != null) {
			bus.post(new BalanceResponse(true, ownerId, zoneType, reply));
		} else {
			bus.post(new BalanceResponse(ownerId, zoneType));
		}
	}

	@Override
	public void clearCache(Context context) {
		// Clearing all three maps makes the next load for each owner take the fresh-map branch of
		// mergeZones.
		this.siteZones.clear();
		this.appZones.clear();
		this.campaignZones.clear();
	}

}
