package mobi.evraren.adcash.api.service;

import mobi.evraren.adcash.api.model.AdUnitsResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Zone calls.
 */
public interface ZoneApi {

    /**
     * Loads the zones of a site or app.
     */
    @GET("/publisher/sites/{id}/zones")
    void getZones(@Query("session_id") String sessionId, @Path("id") long id, @Query("details") boolean details, @Query("all") boolean all, Callback<AdUnitsResponse> callback);

}
