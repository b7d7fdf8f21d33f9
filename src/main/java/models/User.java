/*
 * Gson writes the four constructor values under the keys email, password, referralid and deviceid.
 * The class has no getters or setters, so nothing in it changes the values after construction.
 */
package models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for creating an account and for logging in.
 */
public class User {
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("password")
    @Expose
    private String password;
    @SerializedName("referralid")
    @Expose
    private String referralid;
    @SerializedName("deviceid")
    @Expose
    private String deviceid;

    public User(String email, String password, String referralid, String deviceid) {
        this.email = email;
        this.password = password;
        this.referralid = referralid;
        this.deviceid = deviceid;
    }

}
