package mobi.evraren.adcash.api.service;

import mobi.evraren.adcash.api.model.CampaignsResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * Advertiser campaign calls.
 */
public interface CampaignApi {

    /**
     * Loads the advertiser's campaigns.
     */
    @GET("/advertiser/campaigns")
    void getCampaigns(@Query("session_id") String sessionId, Callback<CampaignsResponse> callback);

}
