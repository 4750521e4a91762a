package mobi.evraren.adcash.api;

import android.content.Context;

import mobi.evraren.adcash.api.model.ReportResponse;
import mobi.evraren.adcash.core.ManagerRegistry;
import mobi.evraren.adcash.account.AccountProfile;

import retrofit.Callback;
import retrofit.RetrofitError;

/**
 * Callback for advertiser statistics requests.
 */
class AdvertiserStatisticsCallback implements Callback<ReportResponse> {

  /**
   * Loads statistics for one advertiser entry of the current account profile.
   */
  final AdcashApi service;
  final ManagerRegistry manager;
  final long advertiserId;
  final Context context;

  AdvertiserStatisticsCallback(AdcashApi service,
    ManagerRegistry manager,
    long advertiserId,
    Context context) {
    this.service = service;
    this.manager = manager;
    this.advertiserId = advertiserId;
    this.context = context;
  }

  /**
   * Success is stored only if the profile still has an entry for advertiserId, for example when
   * the profile changed while the request was in flight. Otherwise the result is dropped with no
   * callback. getAdvertiser is called twice and assumed to return the same entry both times.
   */
  public void handleResponse(ReportResponse response, retrofit.client.Response raw) {
    if (response.isSuccessful()) {
      AccountProfile profile = manager.getSessionManager().getAccountProfile();
      if (profile != null && profile.getAdvertiser(advertiserId) != null) {
        manager.getStatisticsCache().onAdvertiserStatisticsLoaded(profile.getAdvertiser(advertiserId),
          response);
      }
    } else if (response.isUnauthorized()) {
      manager.getAccountManager().onSessionExpired(context);
    } else {
      manager.getStatisticsCache().onAdvertiserStatisticsFailed(advertiserId);
    }
  }

  /**
   * A transport failure logs and reports failure for advertiserId.
   */
  @Override
  public void failure(RetrofitError error) {
    AdcashApi.LOG.error("Getting advertiser statistics failed, error message: "
      + error.getMessage());
    manager.getStatisticsCache().onAdvertiserStatisticsFailed(advertiserId);
  }

  @Override
  public void success(ReportResponse reportResponse, retrofit.client.Response response) {
    handleResponse(reportResponse, response);
  }
}
