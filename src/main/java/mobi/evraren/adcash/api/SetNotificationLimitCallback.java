/*
 * Publishes a SyncAck event through the registry's post method to say whether setting a
 * notification limit was accepted. A successful body posts true, and a rejected body or transport
 * error posts false. An unauthorized body posts no ack at all and only ends the session.
 */
package mobi.evraren.adcash.api;

import android.content.Context;

import mobi.evraren.adcash.api.model.StatusResponse;
import mobi.evraren.adcash.core.ManagerRegistry;
import mobi.evraren.adcash.core.types.SyncAck;

import retrofit.Callback;
import retrofit.RetrofitError;

class SetNotificationLimitCallback implements Callback<StatusResponse> {

  final AdcashApi service;
  final ManagerRegistry manager;
  final Context context;

  SetNotificationLimitCallback(AdcashApi service, ManagerRegistry manager, Context context) {
    this.service = service;
    this.manager = manager;
    this.context = context;
  }

  public void handleResponse(StatusResponse response, retrofit.client.Response raw) {
    if (response.isSuccessful()) {
      // Listeners learn the outcome from this posted event rather than from a direct manager
      // callback.
      manager.post(new SyncAck(true));
    } else if (response.isUnauthorized()) {
      manager.getAccountManager().onSessionExpired(context);
    } else {
      manager.post(new SyncAck(false));
    }
  }

  @Override
  public void failure(RetrofitError error) {
    AdcashApi.LOG.debug("setNotificationLimit() failure: " + error.getMessage());
    manager.post(new SyncAck(false));
  }

  @Override
  public void success(StatusResponse statusResponse, retrofit.client.Response response) {
    handleResponse(statusResponse, response);
  }
}
