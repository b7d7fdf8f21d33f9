/*
 * Retrofit service for chat: saveChat posts one Chat as a JSON body, and getChatHistory fetches
 * the history for the user named by the id and device id query parameters.
 */
package com.meldatro.earnmoney.Services;

import models.Chat;
import models.JsonChatHistory;
import models.JsonDefaultMessage;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ChatClient {
    @POST("addchats")
    Call<JsonDefaultMessage> saveChat(@Body Chat chat);

    @GET("getchats")
    Call<JsonChatHistory> getChatHistory(@Query("id") int id,
                                         @Query("deviceid") String deviceId);
}
