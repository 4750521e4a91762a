/*
 * Reports whether saving the bank payment method succeeded, always tagging the result as
 * PaymentMethod.BANK. success routes through handleResponse to saved, session expired or failed. A
 * transport error in failure is reported as onPaymentMethodFailed. Unauthorized sends neither the
 * saved nor the failed callback.
 */
package mobi.evraren.adcash.api;

import android.content.Context;

import mobi.evraren.adcash.api.model.EmptyResponse;
import mobi.evraren.adcash.core.ManagerRegistry;
import mobi.evraren.adcash.core.types.PaymentMethod;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class BankCallback implements Callback<EmptyResponse> {

  final AdcashApi service;
  final ManagerRegistry manager;
  final Context context;

  BankCallback(AdcashApi service, ManagerRegistry manager, Context context) {
    this.service = service;
    this.manager = manager;
    this.context = context;
  }

  public void handleResponse(EmptyResponse response, retrofit.client.Response raw) {
    if (response.isSuccessful()) {
      manager.getBalanceManager().onPaymentMethodSaved(PaymentMethod.BANK);
    } else if (response.isUnauthorized()) {
      manager.getAccountManager().onSessionExpired(context);
    } else {
      manager.getBalanceManager().onPaymentMethodFailed(PaymentMethod.BANK);
    }
  }

  @Override
  public void failure(RetrofitError error) {
    manager.getBalanceManager().onPaymentMethodFailed(PaymentMethod.BANK);
  }

  @Override
  public void success(EmptyResponse emptyResponse, Response response) {
    handleResponse(emptyResponse, response);
  }
}
