package mobi.evraren.adcash.api.service;

import mobi.evraren.adcash.api.model.StringMapResponse;

import retrofit.Callback;
import retrofit.http.GET;

/**
 * Configuration calls that need no session.
 */
public interface ConfigApi {

    /**
     * Loads the country names keyed by country code.
     */
    @GET("/config/countries")
    void getCountries(Callback<StringMapResponse> callback);

}
