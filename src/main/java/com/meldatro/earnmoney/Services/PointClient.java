/*
 * Retrofit service for points. getUserPoint reads a user's points by id and device id, while the
 * three PUT calls all send a JsonPoint body. Adding points returns the updated AppPoint, and the
 * two conversions return only a JsonDefaultMessage.
 */
package com.meldatro.earnmoney.Services;

import models.AppPoint;
import models.JsonDefaultMessage;
import models.JsonPoint;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface PointClient {
    @GET("userpoint")
    Call<AppPoint> getUserPoint(@Query("id") int id,
                                @Query("deviceid") String deviceId);

    @PUT("addpoint")
    Call<AppPoint> addUserPoint(@Body JsonPoint jsonPoint);

    @PUT("convertpoint")
    Call<JsonDefaultMessage> convertPoint(@Body JsonPoint jsonPoint);

    @PUT("convertreferralpoint")
    Call<JsonDefaultMessage> convertReferralPoint(@Body JsonPoint jsonPoint);
}
