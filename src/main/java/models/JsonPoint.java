/*
 * Bundles an id, a device id and a point value as strings under matching JSON keys, set through
 * the constructor or the setters; only the point value has a getter.
 */
package models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JsonPoint {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("deviceid")
    @Expose
    private String deviceid;
    @SerializedName("point")
    @Expose
    private String point;

    public JsonPoint(String id, String deviceid, String point) {
        this.id = id;
        this.deviceid = deviceid;
        this.point = point;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getPoint() {
        return point;
    }
}
