/*
 * Message model used in both directions: built locally to send a message, and filled by Gson from
 * replies under the keys userid, name, message and time.
 */
package models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One chat message. The server sets the time when it stores the message.
 */
public class Chat {
    @SerializedName("userid")
    @Expose
    private String userid;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("time")
    @Expose
    private String time;

    /**
     * Leaves time null, so a message built here has no time until one is read back from a reply.
     */
    public Chat(String userid, String name, String message) {
        this.userid = userid;
        this.name = name;
        this.message = message;
    }

    public String getUserid() {
        return userid;
    }

    public String getName() {
        return name;
    }

    public String getMessage() {
        return message;
    }

    public String getTime() {
        return time;
    }

}
