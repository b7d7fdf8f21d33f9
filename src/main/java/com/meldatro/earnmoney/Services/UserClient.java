/*
 * Retrofit service that fetches one AppUser by id and device id query parameters.
 */
package com.meldatro.earnmoney.Services;

import models.AppUser;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface UserClient {
    @GET("appuser")
    Call<AppUser> getUser(@Query("id") int id,
                          @Query("deviceid") String deviceId);
}
