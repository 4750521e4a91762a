package mobi.evraren.adcash.api.service;

import java.util.Map;

import mobi.evraren.adcash.api.model.DailyReportResponse;
import mobi.evraren.adcash.api.model.ReportResponse;
import mobi.evraren.adcash.api.model.TotalsResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.QueryMap;

/**
 * Statistics calls.
 */
public interface StatisticsApi {

    /**
     * Loads site or app totals for a date range, filtered by the given query parameters.
     */
    @GET("/statistics/{type}")
    void getDetailedStatistics(@Query("session_id") String sessionId, @Path("type") String type, @Query("from") String from, @Query("to") String to, @QueryMap Map<String, String> filters, Callback<TotalsResponse> callback);

    /**
     * Loads the publisher's daily statistics.
     */
    @GET("/statistics/publisher/daily")
    void getPublisherStatistics(@Query("session_id") String sessionId, Callback<DailyReportResponse> callback);

    /**
     * Loads an advertiser's daily statistics for a date range.
     */
    @GET("/statistics/advertiser/{id}/daily")
    void getAdvertiserStatistics(@Query("session_id") String sessionId, @Path("id") long advertiserId, @Query("from") String from, @Query("by_campaign") boolean byCampaign, @Query("by_zone") boolean byZone, @Query("to") String to, Callback<ReportResponse> callback);

    /**
     * Loads campaign totals for a date range, filtered by the given query parameters.
     */
    @GET("/statistics/{type}")
    void getCampaignDetailedStatistics(@Query("session_id") String sessionId, @Path("type") String type, @Query("from") String from, @Query("to") String to, @QueryMap Map<String, String> filters, Callback<TotalsResponse> callback);

}
