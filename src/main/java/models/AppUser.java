package models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to create, login and appuser: a status string, a message and the user record.
 */
public class AppUser {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("messege")
    @Expose
    private String messege;
    @SerializedName("user")
    @Expose
    private User_ user;

    public String getStatus() {
        return status;
    }

    public String getMessege() {
        return messege;
    }

    public User_ getUser() {
        return user;
    }

}
