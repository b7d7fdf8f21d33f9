package models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Plain reply of the server: status "true" or "false" and a message.
 */
public class JsonDefaultMessage {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("messege")
    @Expose
    private String messege;

    public String getStatus() {
        return status;
    }

    public String getMessege() {
        return messege;
    }

}
