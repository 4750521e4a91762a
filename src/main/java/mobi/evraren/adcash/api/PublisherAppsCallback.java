/*
 * Completes the apps load started by loadPublisherApps, which marks the ad cache as loading before
 * sending. A successful response goes to onAppsLoaded, and errors and transport failures go to
 * onAppsFailed. An unauthorized answer goes only to session expiry, which leaves the loading mark
 * set.
 */
package mobi.evraren.adcash.api;

import android.content.Context;

import mobi.evraren.adcash.api.model.ItemMapResponse;
import mobi.evraren.adcash.core.ManagerRegistry;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class PublisherAppsCallback implements Callback<ItemMapResponse> {

    final AdcashApi api;
    final ManagerRegistry session;
    final Context context;

    PublisherAppsCallback(AdcashApi api, ManagerRegistry session, Context ctx) {
        this.api = api;
        this.session = session;
        this.context = ctx;
    }

    /**
     * The branches are checked in order, so a response flagged both successful and unauthorized
     * counts as loaded.
     */
    public void onAppsResponse(ItemMapResponse response, Response rawResponse) {
        if (response.isSuccessful()) {
            session.getAdCache().onAppsLoaded(response);
        } else if (response.isUnauthorized()) {
            session.getAccountManager().onSessionExpired(context);
        } else {
            AdcashApi.LOG.error("getPublisherApps() response failed: " + response.getErrorCode() + ", " + response.getError());
            session.getAdCache().onAppsFailed();
        }
    }

    @Override
    public void failure(RetrofitError error) {
        AdcashApi.LOG.error("getPublisherApps() failure: " + error.getMessage());
        // Any RetrofitError ends the load as failed.
        session.getAdCache().onAppsFailed();
    }

    @Override
    public void success(ItemMapResponse collectionMapResponse, Response response) {
        onAppsResponse(collectionMapResponse, response);
    }

}
