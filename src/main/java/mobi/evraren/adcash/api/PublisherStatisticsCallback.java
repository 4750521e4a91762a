/*
 * Stores daily publisher statistics in the statistics cache, but only while the current session
 * still refers to the requested publisher. success runs handleResponse, which reads the account
 * profile from the session manager at reply time rather than at request time. Rejected bodies and
 * transport errors report onPublisherStatisticsFailed for campaignId. Unauthorized ends the
 * session instead.
 */
package mobi.evraren.adcash.api;

import android.content.Context;

import mobi.evraren.adcash.api.model.DailyReportResponse;
import mobi.evraren.adcash.core.ManagerRegistry;
import mobi.evraren.adcash.account.AccountProfile;

import retrofit.Callback;
import retrofit.RetrofitError;

class PublisherStatisticsCallback implements Callback<DailyReportResponse> {

  final AdcashApi service;
  final ManagerRegistry manager;
  final long campaignId;
  final Context context;

  PublisherStatisticsCallback(AdcashApi service,
    ManagerRegistry manager,
    long campaignId,
    Context context) {
    this.service = service;
    this.manager = manager;
    this.campaignId = campaignId;
    this.context = context;
  }

  public void handleResponse(DailyReportResponse response, retrofit.client.Response raw) {
    if (response.isSuccessful()) {
      AccountProfile profile = manager.getSessionManager().getAccountProfile();
      // For example, with campaignId 42 and a profile whose publisher id is 42, the stats are
      // stored. If the publisher id is 7, or there is no profile or no publisher, the result is
      // dropped and no callback runs at all.
      if (profile != null
        && profile.getPublisher() != null
        && profile.getPublisher().getId() == campaignId) {
        // The cache receives the profile's publisher object, not campaignId. The ids were just
        // checked to be equal.
        manager.getStatisticsCache().onPublisherStatisticsLoaded(profile.getPublisher(), response);
      }
    } else if (response.isUnauthorized()) {
      manager.getAccountManager().onSessionExpired(context);
    } else {
      manager.getStatisticsCache().onPublisherStatisticsFailed(campaignId);
    }
  }

  @Override
  public void failure(RetrofitError retrofitError) {
    AdcashApi.LOG.error("getPublisherStatistics -> failure(): "
      + retrofitError.getMessage());
    manager.getStatisticsCache().onPublisherStatisticsFailed(campaignId);
  }

  @Override
  public void success(DailyReportResponse reportResponse, retrofit.client.Response response) {
    handleResponse(reportResponse, response);
  }
}
