package mobi.evraren.adcash.api.service;

import mobi.evraren.adcash.api.model.LoginResponse;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * Account calls that need no session.
 */
public interface AccountApi {

    /**
     * Logs in with the account name and password; the answer carries the session token.
     */
    @FormUrlEncoded
    @POST("/login")
    void login(@Field("username") String username, @Field("password") String password, @Field("remember") boolean remember, Callback<LoginResponse> callback);

}
