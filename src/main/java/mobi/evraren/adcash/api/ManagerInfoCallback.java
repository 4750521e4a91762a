package mobi.evraren.adcash.api;

import android.content.Context;

import mobi.evraren.adcash.api.model.UserProfileResponse;
import mobi.evraren.adcash.core.ManagerRegistry;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Routes the manager profile response for one user to the session manager, keyed by userId.
 */
class ManagerInfoCallback implements Callback<UserProfileResponse> {

  final AdcashApi service;
  final ManagerRegistry manager;
  final long userId;
  final Context context;

  ManagerInfoCallback(AdcashApi service, ManagerRegistry manager, long userId, Context context) {
    this.service = service;
    this.manager = manager;
    this.userId = userId;
    this.context = context;
  }

  /**
   * Exactly one of three outcomes runs. On unauthorized, onManagerInfoFailed is never called, so
   * the session manager gets no failure callback.
   */
  public void handleResponse(UserProfileResponse response, Response raw) {
    if (response.isSuccessful()) {
      manager.getSessionManager().onManagerInfoLoaded(userId, response);
    } else if (response.isUnauthorized()) {
      manager.getAccountManager().onSessionExpired(context);
    } else {
      AdcashApi.LOG.error("getManagerInfo() request failed: "
        + response.getErrorCode() + ", " + response.getError());
      manager.getSessionManager().onManagerInfoFailed(userId);
    }
  }

  /**
   * A transport failure logs and reports failure, even when the cause might be an expired token.
   */
  @Override
  public void failure(RetrofitError error) {
    AdcashApi.LOG.error("getManagerInfo() failure: " + error.getMessage());
    manager.getSessionManager().onManagerInfoFailed(userId);
  }

  @Override
  public void success(UserProfileResponse userProfileResponse, retrofit.client.Response response) {
    handleResponse(userProfileResponse, response);
  }
}
