/*
 * Holds an id, a device id and hourly and daily limit values as strings under the same JSON keys,
 * ready for Gson to write out or read back. The constructor fills all four fields at once, and the
 * accessors read or replace them one at a time.
 */
package models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddLimitbody {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("deviceid")
    @Expose
    private String deviceid;
    @SerializedName("hourlylimit")
    @Expose
    private String hourlylimit;
    @SerializedName("dailylimit")
    @Expose
    private String dailylimit;

    /**
     * Arguments are stored exactly as given, with no parsing or check, so null or non-numeric
     * limit strings go straight into the JSON.
     */
    public AddLimitbody(String id, String deviceid, String hourlylimit, String dailylimit) {
        this.id = id;
        this.deviceid = deviceid;
        this.hourlylimit = hourlylimit;
        this.dailylimit = dailylimit;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getHourlylimit() {
        return hourlylimit;
    }

    public void setHourlylimit(String hourlylimit) {
        this.hourlylimit = hourlylimit;
    }

    public String getDailylimit() {
        return dailylimit;
    }

    public void setDailylimit(String dailylimit) {
        this.dailylimit = dailylimit;
    }

}
