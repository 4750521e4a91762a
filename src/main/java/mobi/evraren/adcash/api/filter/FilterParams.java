/*
 * Collects filter query parameters under keys of the form "filters[...]" in one map, with one key
 * each for zones, country, campaigns and sites. Every add or set method appends its value to any
 * value already stored under its key, separated by a comma, and returns this so calls can be
 * chained. getParams hands out the map itself, so later calls still change what a caller already
 * holds.
 */
package mobi.evraren.adcash.api.filter;

import android.text.TextUtils;

import java.util.HashMap;

public class FilterParams {
    /**
     * Each key holds one comma-joined string, not a list; nothing here removes or merges duplicate
     * values.
     */
    private final HashMap<String, String> params;

    public FilterParams() {
        params = new HashMap<>();
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public FilterParams addZone(String zoneId) {
        String zoneFilters = params.get("filters[zones]");
        // If nothing is stored yet, or the stored string is empty, the new value is stored alone.
        // Example: addZone("5") then addZone("7") stores "5,7".
        if (!TextUtils.isEmpty(zoneFilters)) {
            zoneId = zoneFilters + "," + zoneId;
        }
        params.put("filters[zones]", zoneId);
        return this;
    }

    public FilterParams addCountry(String countryFilter) {
        String countryFilters = params.get("filters[country]");
        if (!TextUtils.isEmpty(countryFilters)) {
            countryFilter = countryFilters + "," + countryFilter;
        }
        params.put("filters[country]", countryFilter);
        return this;
    }

    public FilterParams setCampaignId(String campaignFilter) {
        String campaignFilters = params.get("filters[campaigns]");
        // Despite the "set" name, this appends like addZone: setCampaignId("3") twice stores
        // "3,3".
        if (!TextUtils.isEmpty(campaignFilters)) {
            campaignFilter = campaignFilters + "," + campaignFilter;
        }
        params.put("filters[campaigns]", campaignFilter);
        return this;
    }

    public FilterParams setSiteId(String siteFilter) {
        String siteFilters = params.get("filters[sites]");
        // This appends the same way, so an earlier site id is kept, not replaced.
        if (!TextUtils.isEmpty(siteFilters)) {
            siteFilter = siteFilters + "," + siteFilter;
        }
        params.put("filters[sites]", siteFilter);
        return this;
    }
}
