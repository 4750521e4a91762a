/*
 * Finishes a zone load issued by loadZones for a site or an app. The outcome reaches the zone
 * manager keyed by the parent ID and ZoneType: loaded zones on success, and a failure report on
 * server errors or transport failures. An unauthorized response only expires the session. Campaign
 * zones never come through here, because loadCampaignZones builds an empty response itself.
 */
package mobi.evraren.adcash.api;

import android.content.Context;

import mobi.evraren.adcash.api.model.AdUnitsResponse;
import mobi.evraren.adcash.core.ManagerRegistry;
import mobi.evraren.adcash.core.ZoneType;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * parentId is the site or app whose zones are loaded; together with zoneType it forms the key
 * for the result.
 */
class SiteAppZonesCallback implements Callback<AdUnitsResponse> {

    final AdcashApi api;
    final ManagerRegistry session;
    final long parentId;
    final ZoneType zoneType;
    final Context context;

    SiteAppZonesCallback(AdcashApi api, ManagerRegistry session, long parentId, ZoneType zoneType, Context context) {
        this.api = api;
        this.session = session;
        this.parentId = parentId;
        this.zoneType = zoneType;
        this.context = context;
    }

    public void onSiteAppZonesResponse(AdUnitsResponse response, Response rawResponse) {
        if (response.isSuccessful()) {
            // On success it calls the same listener that loadCampaignZones feeds with an empty map.
            session.getZoneManager().onZonesLoaded(parentId, zoneType, response);
        } else if (response.isUnauthorized()) {
            session.getAccountManager().onSessionExpired(context);
        } else {
            // The failed listener gets no error details; the code and message survive only in this
            // log line.
            AdcashApi.LOG.error("getSiteAppZones() request failed: " + response.getErrorCode() + ", " + response.getError());
            session.getZoneManager().onZonesFailed(parentId, zoneType);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        // There is no response body on this path, so only the RetrofitError message is logged.
        AdcashApi.LOG.error("getSiteAppZones() failure: " + error.getMessage());
        session.getZoneManager().onZonesFailed(parentId, zoneType);
    }

    @Override
    public void success(AdUnitsResponse zonesResponse, Response response) {
        onSiteAppZonesResponse(zonesResponse, response);
    }

}
