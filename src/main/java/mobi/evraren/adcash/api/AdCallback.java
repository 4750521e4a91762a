package mobi.evraren.adcash.api;

import android.content.Context;

import java.net.HttpURLConnection;

import mobi.evraren.adcash.api.model.ErrorResponse;
import mobi.evraren.adcash.core.ManagerRegistry;

import retrofit.Callback;
import retrofit.RetrofitError;

/**
 * Reports an ad action, identified by adId, to the push manager.
 */
class AdCallback implements Callback<ErrorResponse> {

  final AdcashApi service;
  final ManagerRegistry manager;
  final String adId;
  final Context context;

  AdCallback(AdcashApi service, ManagerRegistry manager, String adId, Context context) {
    this.service = service;
    this.manager = manager;
    this.adId = adId;
    this.context = context;
  }

  /**
   * This is the only callback here that tolerates a null body. Every branch guards response
   * against null, so a null body with any status other than 200 falls through to
   * onDeviceRegistrationFailed.
   */
  public void handleResponse(ErrorResponse response, retrofit.client.Response raw) {
    // An empty body with HTTP 200 also counts as success
    if ((response == null && raw.getStatus() == HttpURLConnection.HTTP_OK)
      || (response != null && response.isSuccessful())) {
      manager.getPushManager().onDeviceRegistered(adId);
    } else if (response != null && response.isUnauthorized()) {
      manager.getAccountManager().onSessionExpired(context);
    } else {
      manager.getPushManager().onDeviceRegistrationFailed(adId);
    }
  }

  /**
   * A transport failure always counts as a failed ad.
   */
  @Override
  public void failure(RetrofitError error) {
    manager.getPushManager().onDeviceRegistrationFailed(adId);
  }

  @Override
  public void success(ErrorResponse errorResponse, retrofit.client.Response response) {
    handleResponse(errorResponse, response);
  }
}
