/*
 * Routes an account request result. A successful body is handed with the context to the session
 * manager, and an unauthorized one ends the session. Any other body, or a transport error, calls
 * the no-argument onAccountLoadFailed. success delegates to handleResponse.
 */
package mobi.evraren.adcash.api;

import android.content.Context;

import mobi.evraren.adcash.api.model.AccountResponse;
import mobi.evraren.adcash.core.ManagerRegistry;

import retrofit.Callback;
import retrofit.RetrofitError;

/**
 * Loads account data into the session manager. onAccountLoaded needs the context.
 */
class PayoutCallback implements Callback<AccountResponse> {

  final AdcashApi service;
  final ManagerRegistry manager;
  final Context context;

  PayoutCallback(AdcashApi service, ManagerRegistry manager, Context context) {
    this.service = service;
    this.manager = manager;
    this.context = context;
  }

  public void handleResponse(AccountResponse response, retrofit.client.Response raw) {
    if (response.isSuccessful()) {
      manager.getSessionManager().onAccountLoaded(context, response);
    } else if (response.isUnauthorized()) {
      manager.getAccountManager().onSessionExpired(context);
    } else {
      // This is the same call the transport-error path makes, so the session manager cannot
      // distinguish the two from the arguments alone.
      manager.getSessionManager().onAccountLoadFailed();
    }
  }

  @Override
  public void failure(RetrofitError error) {
    manager.getSessionManager().onAccountLoadFailed();
  }

  @Override
  public void success(AccountResponse accountResponse, retrofit.client.Response response) {
    handleResponse(accountResponse, response);
  }
}
