/*
 * Completes the sites load started by loadPublisherSites, which first marks sites as loading in
 * the ad cache. A successful response fills the cache through onSitesLoaded, and an unauthorized
 * one only triggers session expiry, so the loading mark stays. Other server errors and transport
 * failures call onSitesFailed.
 */
package mobi.evraren.adcash.api;

import android.content.Context;

import mobi.evraren.adcash.api.model.CollectionMapResponse;
import mobi.evraren.adcash.core.ManagerRegistry;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class PublisherSitesCallback implements Callback<CollectionMapResponse> {

    final AdcashApi api;
    final ManagerRegistry session;
    final Context context;

    PublisherSitesCallback(AdcashApi api, ManagerRegistry session, Context ctx) {
        this.api = api;
        this.session = session;
        this.context = ctx;
    }

    /**
     * Only success delegates here and failure never does, so unauthorized detection covers only
     * responses the converter could parse.
     */
    public void onSitesResponse(CollectionMapResponse response, Response rawResponse) {
        if (response.isSuccessful()) {
            session.getAdCache().onSitesLoaded(response);
        } else if (response.isUnauthorized()) {
            session.getAccountManager().onSessionExpired(context);
        } else {
            AdcashApi.LOG.error("getPublisherSites() response failed: " + response.getErrorCode() + ", " + response.getError());
            session.getAdCache().onSitesFailed();
        }
    }

    @Override
    public void failure(RetrofitError error) {
        AdcashApi.LOG.error("getPublisherSites() -> failure(): " + error.getMessage());
        session.getAdCache().onSitesFailed();
    }

    @Override
    public void success(CollectionMapResponse collectionMapResponse, Response response) {
        onSitesResponse(collectionMapResponse, response);
    }

}
