/*
 * Loads the country map into the settings manager. Unlike the other callbacks here it keeps no
 * registry field and calls ManagerRegistry.getInstance(context) each time it reports. There is no
 * unauthorized branch, so every unsuccessful body, including an unauthorized one, is logged and
 * reported as onCountriesFailed.
 */
package mobi.evraren.adcash.api;

import android.content.Context;

import mobi.evraren.adcash.api.model.StringMapResponse;
import mobi.evraren.adcash.core.ManagerRegistry;

import retrofit.Callback;
import retrofit.RetrofitError;

/**
 * Callback for getCountries() method.
 */
class CountriesCallback implements Callback<StringMapResponse> {

  final AdcashApi service;
  final Context context;

  CountriesCallback(AdcashApi service, Context context) {
    this.service = service;
    this.context = context;
  }

  public void handleResponse(StringMapResponse response, retrofit.client.Response raw) {
    if (response.isSuccessful()) {
      // The settings manager is fetched from the registry singleton for this context on each call.
      // Only the context has to stay valid until the reply arrives.
      ManagerRegistry.getInstance(context).getSettingsManager()
        .onCountriesLoaded(response);
    } else {
      AdcashApi.LOG.error("getCountries() request failed: "
        + response.getErrorCode() + ", " + response.getError());
      ManagerRegistry.getInstance(context).getSettingsManager()
        .onCountriesFailed();
    }
  }

  @Override
  public void failure(RetrofitError error) {
    // A transport error is logged with its message and then reported exactly like a rejected body.
    AdcashApi.LOG.error("getCountries() failure: " + error.getMessage());
    ManagerRegistry.getInstance(context).getSettingsManager()
      .onCountriesFailed();
  }

  @Override
  public void success(StringMapResponse stringMapResponse, retrofit.client.Response response) {
    handleResponse(stringMapResponse, response);
  }
}
