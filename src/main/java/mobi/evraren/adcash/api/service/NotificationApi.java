package mobi.evraren.adcash.api.service;

import mobi.evraren.adcash.api.model.BalanceResponse;
import mobi.evraren.adcash.api.model.ErrorResponse;
import mobi.evraren.adcash.api.model.StatusResponse;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

/**
 * Notification limit and push registration calls.
 */
public interface NotificationApi {

    /**
     * Sets the payout limit to notify about.
     */
    @FormUrlEncoded
    @POST("/notifications/limit/payout")
    void setPayoutLimit(@Query("session_id") String sessionId, @Field("limit") float limit, Callback<StatusResponse> callback);

    /**
     * Sets the low funds limit to notify about.
     */
    @FormUrlEncoded
    @POST("/notifications/limit/funds")
    void setFundsLimit(@Query("session_id") String sessionId, @Field("limit") float limit, Callback<StatusResponse> callback);

    /**
     * Registers this device's push token.
     */
    @FormUrlEncoded
    @POST("/notifications/device")
    void registerDevice(@Query("session_id") String sessionId, @Field("token") String token, @Field("platform") String platform, Callback<ErrorResponse> callback);

    /**
     * Loads the payout and funds notification limits.
     */
    @GET("/notifications/limits")
    void getLimits(@Query("session_id") String sessionId, Callback<BalanceResponse> callback);

}
