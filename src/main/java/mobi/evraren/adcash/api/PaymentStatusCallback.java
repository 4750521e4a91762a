/*
 * Reports the result of saving a payment method chosen by the caller, unlike the bank-only
 * callback. The paymentMethod given at construction is passed back on both the saved and failed
 * paths, so one class serves every method. success delegates to handleResponse, and failure
 * reports the method as failed.
 */
package mobi.evraren.adcash.api;

import android.content.Context;

import mobi.evraren.adcash.api.model.EmptyResponse;
import mobi.evraren.adcash.core.ManagerRegistry;
import mobi.evraren.adcash.core.types.PaymentMethod;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class PaymentStatusCallback implements Callback<EmptyResponse> {

  final AdcashApi service;
  final ManagerRegistry manager;
  /**
   * This is echoed back to the balance manager unchanged, which lets the receiver tell apart
   * concurrent saves of different methods.
   */
  final PaymentMethod paymentMethod;
  final Context context;

  PaymentStatusCallback(AdcashApi service,
    ManagerRegistry manager,
    PaymentMethod paymentMethod,
    Context context) {
    this.service = service;
    this.manager = manager;
    this.paymentMethod = paymentMethod;
    this.context = context;
  }

  /**
   * Unauthorized goes to the account manager only, and neither the saved nor the failed callback
   * runs for paymentMethod.
   */
  public void handleResponse(EmptyResponse response, retrofit.client.Response raw) {
    if (response.isSuccessful()) {
      manager.getBalanceManager().onPaymentMethodSaved(paymentMethod);
    } else if (response.isUnauthorized()) {
      manager.getAccountManager().onSessionExpired(context);
    } else {
      manager.getBalanceManager().onPaymentMethodFailed(paymentMethod);
    }
  }

  @Override
  public void failure(RetrofitError error) {
    // Transport errors are not logged here; only the failure callback for this method runs.
    manager.getBalanceManager().onPaymentMethodFailed(paymentMethod);
  }

  @Override
  public void success(EmptyResponse emptyResponse, Response response) {
    handleResponse(emptyResponse, response);
  }
}
