/*
 * Turns the outcome of a per-user balance request into notification-limit events for the push
 * manager, or ends the session through the account manager. success hands the body to
 * handleResponse, which runs exactly one of three branches. failure skips handleResponse and
 * always reports a failed load for userId.
 */
package mobi.evraren.adcash.api;

import android.content.Context;

import mobi.evraren.adcash.api.model.BalanceResponse;
import mobi.evraren.adcash.core.ManagerRegistry;

import retrofit.Callback;
import retrofit.RetrofitError;

class AccountCallback implements Callback<BalanceResponse> {

  final AdcashApi service;
  final ManagerRegistry manager;
  final long userId;
  final Context context;

  AccountCallback(AdcashApi service, ManagerRegistry manager, long userId, Context context) {
    this.service = service;
    this.manager = manager;
    this.userId = userId;
    this.context = context;
  }

  /**
   * Unauthorized skips onNotificationLimitsFailed, so the push manager hears nothing for userId in
   * that case.
   */
  public void handleResponse(BalanceResponse response, retrofit.client.Response raw) {
    // isSuccessful is tested before isUnauthorized, so a body reporting both counts as success.
    // response must be non-null because it is dereferenced directly.
    if (response.isSuccessful()) {
      manager.getPushManager().onNotificationLimitsLoaded(userId, response);
    } else if (response.isUnauthorized()) {
      manager.getAccountManager().onSessionExpired(context);
    } else {
      manager.getPushManager().onNotificationLimitsFailed(userId);
    }
  }

  @Override
  public void failure(RetrofitError error) {
    manager.getPushManager().onNotificationLimitsFailed(userId);
  }

  @Override
  public void success(BalanceResponse balanceResponse, retrofit.client.Response response) {
    handleResponse(balanceResponse, response);
  }
}
