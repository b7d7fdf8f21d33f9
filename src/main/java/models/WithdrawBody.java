/*
 * Withdrawal request that Gson writes as id, deviceid, ammount, method and number, with the amount
 * key spelled "ammount" as written. The amount is a String such as "21". The payment manager test
 * sends a null deviceid.
 */
package models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WithdrawBody {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("deviceid")
    @Expose
    private String deviceid;
    @SerializedName("ammount")
    @Expose
    private String ammount;
    @SerializedName("method")
    @Expose
    private String method;
    @SerializedName("number")
    @Expose
    private String number;

    public WithdrawBody(String id, String deviceid, String ammount, String method, String number) {
        this.id = id;
        this.deviceid = deviceid;
        this.ammount = ammount;
        this.method = method;
        this.number = number;
    }

}
