package mobi.evraren.adcash.api;

import android.content.Context;

import mobi.evraren.adcash.api.model.AdUnitsResponse;
import mobi.evraren.adcash.core.ManagerRegistry;
import mobi.evraren.adcash.core.ZoneType;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Despite its name, zoneId holds the parent site or app ID, and together with zoneType it forms
 * the key for the result.
 */
class SiteAppZonesCallback implements Callback<AdUnitsResponse> {

    final AdcashApi api;
    final ManagerRegistry session;
    final long zoneId;
    final ZoneType zoneType;
    final Context context;

    SiteAppZonesCallback(AdcashApi api, ManagerRegistry session, long zoneId, ZoneType zoneType, Context context) {
        this.api = api;
        this.session = session;
        this.zoneId = zoneId;
        this.zoneType = zoneType;
        this.context = context;
    }

    public void onSiteAppZonesResponse(AdUnitsResponse response, Response rawResponse) {
        if (response.isSuccessful()) {
            // On success it calls the same listener that loadCampaignZones feeds with an empty map.
            session.getZoneManager().onZonesLoaded(zoneId, zoneType, response);
        } else if (response.isUnauthorized()) {
            session.getAccountManager().onSessionExpired(context);
        } else {
            AdcashApi.LOG.error("getSiteAppZones() request failed: " + response.getErrorCode() + ", " + response.getError());
            session.getZoneManager().onZonesFailed(zoneId, zoneType);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        AdcashApi.LOG.error("getSiteAppZones() failure: " + error.getMessage());
        session.getZoneManager().onZonesFailed(zoneId, zoneType);
    }

    @Override
    public void success(AdUnitsResponse zonesResponse, Response response) {
        onSiteAppZonesResponse(zonesResponse, response);
    }

}
