/*
 * Completes a login-style request by telling the account manager whether the user is now logged
 * in. The manager is looked up through ManagerRegistry.getInstance(context) on every call, not
 * stored. success passes the body to handleResponse, and failure reports onLoginFailed for any
 * transport error.
 */
package mobi.evraren.adcash.api;

import android.content.Context;

import mobi.evraren.adcash.api.model.LoginResponse;
import mobi.evraren.adcash.core.ManagerRegistry;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class MobilePaymentCallback implements Callback<LoginResponse> {

  final AdcashApi service;
  final Context context;

  MobilePaymentCallback(AdcashApi service, Context context) {
    this.service = service;
    this.context = context;
  }

  /**
   * There is no unauthorized branch: any unsuccessful body is reported as onLoginFailed. On
   * success, the id, type and token go straight to onLoggedIn.
   */
  public void handleResponse(LoginResponse response, retrofit.client.Response raw) {
    if (response.isSuccessful()) {
      ManagerRegistry.getInstance(context).getAccountManager()
        .onLoggedIn(context, response.getId(), response.getType(),
          response.getToken());
    } else {
      ManagerRegistry.getInstance(context).getAccountManager()
        .onLoginFailed(context);
    }
  }

  @Override
  public void failure(RetrofitError error) {
    // A transport error ends the same way as an unsuccessful body. In both cases only the context
    // is passed, so the account manager receives no detail about the cause.
    ManagerRegistry.getInstance(context).getAccountManager()
      .onLoginFailed(context);
  }

  @Override
  public void success(LoginResponse loginResponse, Response response) {
    handleResponse(loginResponse, response);
  }
}
