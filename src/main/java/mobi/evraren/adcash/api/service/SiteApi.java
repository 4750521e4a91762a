package mobi.evraren.adcash.api.service;

import mobi.evraren.adcash.api.model.AccountResponse;
import mobi.evraren.adcash.api.model.AdvertiserProfile;
import mobi.evraren.adcash.api.model.AdvertiserResponse;
import mobi.evraren.adcash.api.model.LongStringMapResponse;
import mobi.evraren.adcash.api.model.UserProfileResponse;
import mobi.evraren.adcash.api.model.UserResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * User, account, advertiser and account manager calls.
 */
public interface SiteApi {

    /**
     * Loads the user's accounts.
     */
    @GET("/user/accounts")
    void getUserAccounts(@Query("session_id") String sessionId, Callback<AccountResponse> callback);

    /**
     * Loads the logged in user's profile with the publisher wallet.
     */
    @GET("/user")
    void getAccountInfo(@Query("session_id") String sessionId, Callback<AdvertiserProfile> callback);

    /**
     * Loads the legal details of an advertiser account.
     */
    @GET("/advertiser/{id}/legal")
    void getAdvertiserLegal(@Query("session_id") String sessionId, @Path("id") long advertiserId, Callback<UserResponse> callback);

    /**
     * Loads the balances of the user's advertiser accounts.
     */
    @GET("/advertiser/balances")
    void getAdvertiserBalances(@Query("session_id") String sessionId, Callback<LongStringMapResponse> callback);

    /**
     * Loads one advertiser account.
     */
    @GET("/advertiser/{id}")
    void getAdvertiser(@Query("session_id") String sessionId, @Path("id") long advertiserId, Callback<AdvertiserResponse> callback);

    /**
     * Loads the contacts of an account manager.
     */
    @GET("/manager/{id}")
    void getManagerInfo(@Path("id") long managerId, @Query("session_id") String sessionId, Callback<UserProfileResponse> callback);

}
