/*
 * Delivers the list of payment gateways available to a user to the balance manager, keyed by
 * userId. A successful body is passed whole, and an unauthorized one ends the session. Other
 * bodies and transport errors both log at error level and report onGatewaysFailed for the same
 * userId.
 */
package mobi.evraren.adcash.api;

import android.content.Context;

import mobi.evraren.adcash.api.model.PaymentMethodsResponse;
import mobi.evraren.adcash.core.ManagerRegistry;

import retrofit.Callback;
import retrofit.RetrofitError;

class AdvertiserGatewaysCallback implements Callback<PaymentMethodsResponse> {

  final AdcashApi service;
  final ManagerRegistry manager;
  final long userId;
  final Context context;

  AdvertiserGatewaysCallback(AdcashApi service,
    ManagerRegistry manager,
    long userId,
    Context context) {
    this.service = service;
    this.manager = manager;
    this.userId = userId;
    this.context = context;
  }

  public void handleResponse(PaymentMethodsResponse response, retrofit.client.Response raw) {
    if (response.isSuccessful()) {
      manager.getBalanceManager().onGatewaysLoaded(userId, response);
    } else if (response.isUnauthorized()) {
      manager.getAccountManager().onSessionExpired(context);
    } else {
      // The server's error code and message are logged before the failure is reported, so rejected
      // requests leave a trace. The unauthorized branch logs nothing.
      AdcashApi.LOG.error("getAdvertiserGateways() request failed: "
        + response.getErrorCode()
        + ", " + response.getError());
      manager.getBalanceManager().onGatewaysFailed(userId);
    }
  }

  @Override
  public void failure(RetrofitError error) {
    AdcashApi.LOG.error("getAdvertiserGateways() failure: " + error.getMessage());
    manager.getBalanceManager().onGatewaysFailed(userId);
  }

  @Override
  public void success(PaymentMethodsResponse paymentMethodsResponse,
    retrofit.client.Response response) {
    handleResponse(paymentMethodsResponse, response);
  }
}
