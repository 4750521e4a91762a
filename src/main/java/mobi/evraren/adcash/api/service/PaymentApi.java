package mobi.evraren.adcash.api.service;

import java.util.Map;

import mobi.evraren.adcash.api.model.AuthResponse;
import mobi.evraren.adcash.api.model.EmptyResponse;
import mobi.evraren.adcash.api.model.PaymentMethodsResponse;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

/**
 * Payout and deposit calls.
 */
public interface PaymentApi {

    /**
     * Requests a payout with the method parameters from PaymentMethodFactory.
     */
    @FormUrlEncoded
    @POST("/payout")
    void withdraw(@Query("session_id") String sessionId, @FieldMap Map<String, String> methodParams, @Field("amount") String amount, Callback<EmptyResponse> callback);

    /**
     * Creates a mobile deposit; the answer carries the payment hash.
     */
    @FormUrlEncoded
    @POST("/deposit/mobile")
    void addMobilePayment(@Query("session_id") String sessionId, @Field("currency") int currency, @Field("amount") String amount, Callback<AuthResponse> callback);

    /**
     * Requests a payout by bank wire.
     */
    @FormUrlEncoded
    @POST("/payout")
    void withdrawToBank(@Query("session_id") String sessionId, @Field("method") String method, @Field("account_holder") String accountHolder, @Field("account_number") String accountNumber, @Field("bank_name") String bankName, @Field("bank_address") String bankAddress, @Field("swift") String swift, @Field("country") String country, @Field("amount") String amount, Callback<EmptyResponse> callback);

    /**
     * Loads the deposit gateways with their limits.
     */
    @GET("/deposit/gateways")
    void getGateways(@Query("session_id") String sessionId, Callback<PaymentMethodsResponse> callback);

}
