/*
 * Retrofit service for payments, with three list calls that share JsonPaymentList as their
 * response type: unpaid, paid, and one user's payments keyed by id and device id. A withdrawal is
 * sent as a request body and answered with a JsonDefaultMessage.
 */
package com.meldatro.earnmoney.Services;

import models.JsonDefaultMessage;
import models.JsonPaymentList;
import models.WithdrawBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PaymentClient {
    @GET("unpaidlist")
    Call<JsonPaymentList> getUnpaidpaidPayments();

    @GET("paidlist")
    Call<JsonPaymentList> getPaidPayments();

    @GET("userpayments")
    Call<JsonPaymentList> getSingleUserPayments(@Query("id") int id,
                                                @Query("deviceid") String deviceId);

    @POST("withdraw")
    Call<JsonDefaultMessage> withdrawBalance(@Body WithdrawBody withdrawBody);
}
