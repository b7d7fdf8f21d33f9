/*
 * Request body for a password change, which Gson writes under the keys id, deviceid, password and
 * newpassword. The constructor sets all four values and the class has no getters, so the object is
 * only sent outward.
 */
package models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChangePasswordBody {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("deviceid")
    @Expose
    private String deviceid;
    @SerializedName("password")
    @Expose
    private String password;
    @SerializedName("newpassword")
    @Expose
    private String newpassword;

    public ChangePasswordBody(String id, String deviceid, String password, String newpassword) {
        this.id = id;
        this.deviceid = deviceid;
        this.password = password;
        this.newpassword = newpassword;
    }

}
