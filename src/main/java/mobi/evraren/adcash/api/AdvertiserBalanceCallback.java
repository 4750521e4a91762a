/*
 * Routes an advertiser balance result. A successful body goes whole to the session manager, and an
 * unauthorized one ends the session. Any other body, or a transport error, reports failure for the
 * advertiserId fixed at construction. success delegates to handleResponse, while failure logs and
 * reports directly.
 */
package mobi.evraren.adcash.api;

import android.content.Context;

import mobi.evraren.adcash.api.model.LongStringMapResponse;
import mobi.evraren.adcash.core.ManagerRegistry;

import retrofit.Callback;
import retrofit.RetrofitError;

/**
 * Callback for getAdvertiserBalance() method.
 */
class AdvertiserBalanceCallback implements Callback<LongStringMapResponse> {

  final AdcashApi service;
  final ManagerRegistry manager;
  final Context context;
  final long advertiserId;

  AdvertiserBalanceCallback(AdcashApi service, ManagerRegistry manager, Context context,
    long advertiserId) {
    this.service = service;
    this.manager = manager;
    this.context = context;
    this.advertiserId = advertiserId;
  }

  public void handleResponse(LongStringMapResponse response, retrofit.client.Response raw) {
    if (response.isSuccessful()) {
      // On success the response itself carries the data, so advertiserId is not passed. The field
      // is used only on the failure paths.
      manager.getSessionManager().onAdvertiserBalanceLoaded(response);
    } else if (response.isUnauthorized()) {
      manager.getAccountManager().onSessionExpired(context);
    } else {
      manager.getSessionManager().onAdvertiserBalanceFailed(advertiserId);
    }
  }

  @Override
  public void failure(RetrofitError error) {
    // Only transport errors are logged here. A rejected body in handleResponse fails without
    // logging.
    AdcashApi.LOG.error("getAdvertiserBalance() -> failure: " + error.getMessage());
    manager.getSessionManager().onAdvertiserBalanceFailed(advertiserId);
  }

  @Override
  public void success(LongStringMapResponse longStringMapResponse, retrofit.client.Response
    response) {
    handleResponse(longStringMapResponse, response);
  }
}
