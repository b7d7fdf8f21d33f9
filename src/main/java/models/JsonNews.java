/*
 * Gson reply that holds a news message and a link, read from the keys "messege" and "link" exactly
 * as spelled.
 */
package models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JsonNews {
    @SerializedName("messege")
    @Expose
    private String messege;
    @SerializedName("link")
    @Expose
    private String link;

    public String getMessege() {
        return messege;
    }

    public String getLink() {
        return link;
    }

}
