/*
 * Completes a mobile payment request by reporting its outcome to the balance manager. The outcome
 * is keyed by the request code, account id, amount and currency captured when the callback was
 * built. success passes the body to handleResponse, where a successful body also supplies a token.
 * An unauthorized body ends the session and sends no payment callback. Every other outcome,
 * including a transport error, reports the payment as failed with the same four values.
 */
package mobi.evraren.adcash.api;

import android.content.Context;

import java.math.BigDecimal;

import mobi.evraren.adcash.api.model.AuthResponse;
import mobi.evraren.adcash.core.ManagerRegistry;
import mobi.evraren.adcash.account.CurrencyCode;

import retrofit.Callback;
import retrofit.RetrofitError;

/**
 * Callback for addMobilePayment() method.
 */
class AddMobilePaymentCallback implements Callback<AuthResponse> {

  final AdcashApi service;
  final ManagerRegistry manager;
  final int requestCode;
  final long accountId;
  final BigDecimal amount;
  final CurrencyCode currency;
  final Context context;

  AddMobilePaymentCallback(AdcashApi service,
    ManagerRegistry manager,
    int requestCode,
    long accountId,
    BigDecimal amount,
    CurrencyCode currency,
    Context context) {
    this.service = service;
    this.manager = manager;
    this.requestCode = requestCode;
    this.accountId = accountId;
    this.amount = amount;
    this.currency = currency;
    this.context = context;
  }

  public void handleResponse(AuthResponse response, retrofit.client.Response raw) {
    // This line runs before the body is checked, so the success message is logged even when the
    // body reports unauthorized or failure.
    AdcashApi.LOG.debug("addMobilePayment() success");
    if (response.isSuccessful()) {
      // Only the token comes from the response. The amount and currency are the values given at
      // construction, not values echoed by the server.
      manager.getBalanceManager().onMobilePaymentAdded(requestCode, accountId, response.getToken(),
        amount, currency);
    } else if (response.isUnauthorized()) {
      manager.getAccountManager().onSessionExpired(context);
    } else {
      manager.getBalanceManager().onMobilePaymentFailed(requestCode, accountId, amount, currency);
    }
  }

  /**
   * A transport failure reports the payment as failed with the original request code, account
   * and amount.
   */
  @Override
  public void failure(RetrofitError error) {
    AdcashApi.LOG.debug("addMobilePayment() failure: " + error.getMessage());
    manager.getBalanceManager().onMobilePaymentFailed(requestCode, accountId, amount, currency);
  }

  @Override
  public void success(AuthResponse authResponse, retrofit.client.Response response) {
    handleResponse(authResponse, response);
  }
}
