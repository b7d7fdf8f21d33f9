/*
 * Gson fills this record from the keys id, email, password, tocken, currentpoint, currentbalance
 * and totalbalance, and the key "tocken" must keep that spelling to match the JSON. Every value,
 * including points and balances, arrives as a String, such as "600" points. Nothing is parsed into
 * a number here, and the class has getters only.
 */
package models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The user record as the server sends it. totalbalance is the total paid out so far.
 */
public class User_ {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("password")
    @Expose
    private String password;
    @SerializedName("tocken")
    @Expose
    private String tocken;
    @SerializedName("currentpoint")
    @Expose
    private String currentpoint;
    @SerializedName("currentbalance")
    @Expose
    private String currentbalance;
    @SerializedName("totalbalance")
    @Expose
    private String totalbalance;

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public String getTocken() {
        return tocken;
    }

    public String getCurrentpoint() {
        return currentpoint;
    }

    public String getCurrentbalance() {
        return currentbalance;
    }

    public String getTotalbalance() {
        return totalbalance;
    }

}
