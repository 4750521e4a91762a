/*
 * Handles the site or app statistics request made by fetchStatistics. The scope passed in, SITE or
 * APP, is kept as statsType and goes with the ID into every report to the statistics cache, so the
 * cache can tell site results from app results for the same number. Success stores the totals
 * under the active account, an unauthorized response expires the session, and anything else
 * reports a failure.
 */
package mobi.evraren.adcash.api;

import android.content.Context;

import mobi.evraren.adcash.api.model.TotalsResponse;
import mobi.evraren.adcash.core.ManagerRegistry;
import mobi.evraren.adcash.account.Scope;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class DetailedStatsCallback implements Callback<TotalsResponse> {

    final AdcashApi api;
    final ManagerRegistry session;
    /**
     * Despite its name, this holds the site or app ID given to getSiteStatistics or
     * getAppStatistics.
     */
    final long campaignId;
    final Scope statsType;
    final Context context;

    DetailedStatsCallback(AdcashApi api, ManagerRegistry session, long campaignId, Scope statsType, Context context) {
        this.api = api;
        this.session = session;
        this.campaignId = campaignId;
        this.statsType = statsType;
        this.context = context;
    }

    public void onDetailedStatsResponse(TotalsResponse response, Response rawResponse) {
        if (response.isSuccessful()) {
            AdcashApi.LOG.debug("getDetailedStatistics() success");
            session.getStatisticsCache().onDetailedStatistics(session.getSessionManager().getActiveAccount(), campaignId, statsType, response);
        } else if (response.isUnauthorized()) {
            session.getAccountManager().onSessionExpired(context);
        } else {
            AdcashApi.LOG.error("getDetailedStatistics() response failed: " + response.getErrorCode() + ", " + response.getError());
            session.getStatisticsCache().onDetailedStatisticsFailed(campaignId, statsType);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        // Transport failures skip the unauthorized check and go straight to the failed report.
        AdcashApi.LOG.error("getDetailedStatistics() failure: " + error.getMessage());
        session.getStatisticsCache().onDetailedStatisticsFailed(campaignId, statsType);
    }

    @Override
    public void success(TotalsResponse statsResponse, Response response) {
        onDetailedStatsResponse(statsResponse, response);
    }

}
