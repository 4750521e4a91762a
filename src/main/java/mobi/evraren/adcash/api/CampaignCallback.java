package mobi.evraren.adcash.api;

import android.content.Context;

import mobi.evraren.adcash.api.model.UserResponse;
import mobi.evraren.adcash.core.ManagerRegistry;

import retrofit.Callback;
import retrofit.RetrofitError;

/**
 * Loads user data. On failure, the session manager receives the response so it can inspect the
 * error.
 */
class CampaignCallback implements Callback<UserResponse> {

  final AdcashApi service;
  final ManagerRegistry manager;
  final Context context;

  CampaignCallback(AdcashApi service, ManagerRegistry manager, Context context) {
    this.service = service;
    this.manager = manager;
    this.context = context;
  }

  /**
   * A failed body is passed to onUserLoadFailed, so that callback must accept a non-null error
   * response.
   */
  public void handleResponse(UserResponse response, retrofit.client.Response raw) {
    if (response.isSuccessful()) {
      manager.getSessionManager().onUserLoaded(response);
    } else if (response.isUnauthorized()) {
      manager.getAccountManager().onSessionExpired(context);
    } else {
      manager.getSessionManager().onUserLoadFailed(response);
    }
  }

  /**
   * There is no body on a transport error, so null is passed.
   */
  @Override
  public void failure(RetrofitError error) {
    manager.getSessionManager().onUserLoadFailed(null);
  }

  @Override
  public void success(UserResponse userResponse, retrofit.client.Response response) {
    handleResponse(userResponse, response);
  }
}
