/*
 * Receives the campaigns response that loadAdvertiserCampaigns requests and routes it by outcome:
 * success goes to the advert manager's loaded listener, an unauthorized answer goes to session
 * expiry, and any other server error or transport failure goes to the failed listener under the
 * same ID.
 */
package mobi.evraren.adcash.api;

import android.content.Context;

import mobi.evraren.adcash.api.model.CampaignsResponse;
import mobi.evraren.adcash.core.ManagerRegistry;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * A session-expired response goes to the account manager and calls neither onCampaignsLoaded nor
 * onCampaignsFailed, so the loading mark set in loadAdvertiserCampaigns is left in place.
 */
class AdvertiserCampaignsCallback implements Callback<CampaignsResponse> {

    final AdcashApi api;
    final ManagerRegistry session;
    /**
     * Holds the advertiser ID that loadAdvertiserCampaigns marked as loading, so the loaded and
     * failed reports refer to the same key.
     */
    final long campaignId;
    final Context context;

    AdvertiserCampaignsCallback(AdcashApi api, ManagerRegistry session, long campaignId, Context context) {
        this.api = api;
        this.session = session;
        this.campaignId = campaignId;
        this.context = context;
    }

    /**
     * Success is checked before unauthorized, so each response is handled by exactly one branch.
     */
    public void onCampaignsResponse(CampaignsResponse response, Response rawResponse) {
        if (response.isSuccessful()) {
            session.getAdvertManager().onCampaignsLoaded(campaignId, response);
        } else if (response.isUnauthorized()) {
            session.getAccountManager().onSessionExpired(context);
        } else {
            AdcashApi.LOG.error("getAdvertiserCampaigns() response failed: " + response.getErrorCode() + ", " + response.getError());
            session.getAdvertManager().onCampaignsFailed(campaignId);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        // A RetrofitError never reaches onSessionExpired, even when the server refused the
        // session; it is always reported as a failed load.
        AdcashApi.LOG.error("getAdvertiserCampaigns() -> failure(): " + error.getMessage());
        session.getAdvertManager().onCampaignsFailed(campaignId);
    }

    @Override
    public void success(CampaignsResponse campaignsResponse, Response response) {
        onCampaignsResponse(campaignsResponse, response);
    }

}
