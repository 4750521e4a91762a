/*
 * Routes the outcome of an advertiser profile request to the session manager, or ends the session
 * through the account manager when the body is unauthorized. success forwards the parsed body to
 * handleResponse. failure has no body to inspect and goes straight to the account-load failure.
 */
package mobi.evraren.adcash.api;

import android.content.Context;

import mobi.evraren.adcash.api.model.AdvertiserProfile;
import mobi.evraren.adcash.core.ManagerRegistry;

import retrofit.Callback;
import retrofit.RetrofitError;

class AccountInfoCallback implements Callback<AdvertiserProfile> {

  final AdcashApi service;
  final ManagerRegistry manager;
  final Context context;

  AccountInfoCallback(AdcashApi service, ManagerRegistry manager, Context context) {
    this.service = service;
    this.manager = manager;
    this.context = context;
  }

  /**
   * Success hands the whole profile to the session manager together with the context. Any other
   * result apart from unauthorized uses the shared account failure callback.
   */
  public void handleResponse(AdvertiserProfile response, retrofit.client.Response raw) {
    if (response.isSuccessful()) {
      manager.getSessionManager().onAccountInfoLoaded(context, response);
    } else if (response.isUnauthorized()) {
      manager.getAccountManager().onSessionExpired(context);
    } else {
      manager.getSessionManager().onAccountLoadFailed();
    }
  }

  @Override
  public void failure(RetrofitError error) {
    // Makes the same no-argument call as the else branch in handleResponse, so a transport error
    // and a rejected body reach the session manager the same way.
    manager.getSessionManager().onAccountLoadFailed();
  }

  @Override
  public void success(AdvertiserProfile advertiserProfile, retrofit.client.Response response) {
    handleResponse(advertiserProfile, response);
  }
}
