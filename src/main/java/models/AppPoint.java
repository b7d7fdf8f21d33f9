/*
 * Gson reply that pairs a status string with a Point, filled from the JSON keys "status" and
 * "point", with getters only.
 */
package models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppPoint {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("point")
    @Expose
    private Point point;

    public String getStatus() {
        return status;
    }

    public Point getPoint() {
        return point;
    }

}
