/*
 * Retrofit service with two parameterless GET calls, one for the latest news and one for the
 * server's time.
 */
package com.meldatro.earnmoney.Services;

import models.JsonNews;
import models.ServerTime;

import retrofit2.Call;
import retrofit2.http.GET;

public interface NewsClient
{
    @GET("latestnews")
    Call<JsonNews> getLatestNews();

    @GET("getservertime")
    Call<ServerTime> getservertime();
}
