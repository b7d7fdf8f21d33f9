/*
 * Gson reply read from the JSON keys "status" and "data": a status string and an AddlimitData
 * object, readable only through getters.
 */
package models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddlimitJsonResult {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("data")
    @Expose
    private AddlimitData data;

    public String getStatus() {
        return status;
    }

    public AddlimitData getData() {
        return data;
    }

}
