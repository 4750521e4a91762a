/*
 * Handles the campaign statistics request from getCampaignStatistics, always under Scope.CAMPAIGN.
 * A successful response goes to the statistics cache together with the active account, an
 * unauthorized one expires the session, and a server error or transport failure marks that
 * campaign's statistics as failed. The success method only forwards to
 * onCampaignDetailedStatsResponse.
 */
package mobi.evraren.adcash.api;

import android.content.Context;

import mobi.evraren.adcash.api.model.TotalsResponse;
import mobi.evraren.adcash.core.ManagerRegistry;
import mobi.evraren.adcash.account.Scope;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class CampaignDetailedStatsCallback implements Callback<TotalsResponse> {

    final AdcashApi api;
    final ManagerRegistry session;
    final long campaignId;
    final Context context;

    CampaignDetailedStatsCallback(AdcashApi api, ManagerRegistry session, long campaignId, Context context) {
        this.api = api;
        this.session = session;
        this.campaignId = campaignId;
        this.context = context;
    }

    public void onCampaignDetailedStatsResponse(TotalsResponse response, Response rawResponse) {
        if (response.isSuccessful()) {
            AdcashApi.LOG.debug("getCampaignDetailedStatistics() success");
            // The active account is read when the response arrives, not when the request was sent,
            // so an account switch in between is reflected in what the cache receives.
            session.getStatisticsCache().onDetailedStatistics(session.getSessionManager().getActiveAccount(), campaignId, Scope.CAMPAIGN, response);
        } else if (response.isUnauthorized()) {
            session.getAccountManager().onSessionExpired(context);
        } else {
            // Server-side errors are logged only at debug level here, then reported to the cache
            // as failed.
            AdcashApi.LOG.debug("getCampaignDetailedStatistics() request failed: " + response.getErrorCode() + ", " + response.getError());
            session.getStatisticsCache().onDetailedStatisticsFailed(campaignId, Scope.CAMPAIGN);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        AdcashApi.LOG.error("getCampaignDetailedStatistics() failure: " + error.getMessage());
        session.getStatisticsCache().onDetailedStatisticsFailed(campaignId, Scope.CAMPAIGN);
    }

    @Override
    public void success(TotalsResponse statsResponse, Response response) {
        onCampaignDetailedStatsResponse(statsResponse, response);
    }

}
