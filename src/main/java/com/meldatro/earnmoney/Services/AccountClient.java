/*
 * Declares the account endpoints as a Retrofit service interface. Each method returns an
 * unexecuted Call that the caller runs with execute or enqueue. Paths resolve against the base URL
 * of the Retrofit instance that builds the proxy, @Body objects pass through its converter, and
 * @Query values are appended to the URL. Most lookups identify the user by both a numeric id and a
 * device id string.
 */
package com.meldatro.earnmoney.Services;

import models.AddLimitbody;
import models.AddlimitJsonResult;
import models.AppUser;
import models.BlockUserJsonData;
import models.ChangePasswordBody;
import models.ForgotPassBody;
import models.JsonDefaultMessage;
import models.ReferBody;
import models.ReferralJson;
import models.User;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface AccountClient {

    @POST("account/create")
    Call<AppUser> createAccount(@Body User user);

    @POST("account/login")
    Call<AppUser> loginAccount(@Body User user);

    @PUT("blockuser")
    Call<JsonDefaultMessage> blockAccount(@Query("id") int userid, @Query("deviceid") String deviceid);

    @GET("blockstatus")
    Call<BlockUserJsonData> getBlockStatus(@Query("id") int userid, @Query("deviceid") String deviceid);

    @POST("account/changepassword")
    Call<JsonDefaultMessage> changePassword(@Body ChangePasswordBody changePasswordBody);

    @POST("account/forgotpassword")
    Call<JsonDefaultMessage> forgotpassword(@Body ForgotPassBody forgotPassBody);

    /**
     * Posts the same body type to the same path as changePassword above, so either method reaches
     * one endpoint.
     */
    @POST("account/changepassword")
    Call<JsonDefaultMessage> changepassword(@Body ChangePasswordBody changePasswordBody);

    @GET("referralid")
    Call<ReferralJson> getReferralid(@Query("id") int id,
                                     @Query("deviceid") String deviceId);

    @PUT("updatereferral")
    Call<JsonDefaultMessage> saveReferId(@Body ReferBody referBody);


    @GET("getaddlimit")
    Call<AddlimitJsonResult> getaddlimit(@Query("id") int id,
                                            @Query("deviceid") String deviceId);


    @POST("saveaddlimit")
    Call<JsonDefaultMessage> saveaddlimit(@Body AddLimitbody addLimitbody);

}
