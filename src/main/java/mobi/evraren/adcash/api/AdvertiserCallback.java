/*
 * Handles the reply to a single-advertiser request and routes it to the session manager or, when
 * unauthorized, to the account manager. success delegates to handleResponse. failure reports the
 * advertiserId captured at construction, because no body exists to read an id from.
 */
package mobi.evraren.adcash.api;

import android.content.Context;

import mobi.evraren.adcash.api.model.AdvertiserResponse;
import mobi.evraren.adcash.core.ManagerRegistry;

import retrofit.Callback;
import retrofit.RetrofitError;

/**
 * Loads one advertiser. On success, only the advertiser id is passed on, not the
 * response wrapper.
 */
class AdvertiserCallback implements Callback<AdvertiserResponse> {

  final AdcashApi service;
  final ManagerRegistry manager;
  final Context context;
  final long advertiserId;

  AdvertiserCallback(AdcashApi service,
    ManagerRegistry manager,
    Context context,
    long advertiserId) {
    this.service = service;
    this.manager = manager;
    this.context = context;
    this.advertiserId = advertiserId;
  }

  public void handleResponse(AdvertiserResponse response, retrofit.client.Response raw) {
    if (response.isSuccessful()) {
      // The id reported on success is read from the response, not taken from the advertiserId
      // field. The two could differ if the server returns another id.
      manager.getSessionManager().onAdvertiserLoaded(response.getAdvertiserId());
    } else if (response.isUnauthorized()) {
      manager.getAccountManager().onSessionExpired(context);
    } else {
      // Failures use the constructor's advertiserId, since the body's id is not trusted or may be
      // absent.
      manager.getSessionManager().onAdvertiserFailed(advertiserId);
    }
  }

  @Override
  public void failure(RetrofitError error) {
    manager.getSessionManager().onAdvertiserFailed(advertiserId);
  }

  @Override
  public void success(AdvertiserResponse advertiserResponse, retrofit.client.Response response) {
    handleResponse(advertiserResponse, response);
  }
}
