package mobi.evraren.adcash.api.service;

import mobi.evraren.adcash.api.model.CollectionMapResponse;
import mobi.evraren.adcash.api.model.ItemMapResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * Publisher site and app calls.
 */
public interface PublisherApi {

    /**
     * Loads the publisher's sites.
     */
    @GET("/publisher/sites")
    void getSites(@Query("session_id") String sessionId, Callback<CollectionMapResponse> callback);

    /**
     * Loads the publisher's apps.
     */
    @GET("/publisher/apps")
    void getApps(@Query("session_id") String sessionId, Callback<ItemMapResponse> callback);

}
