/*
 * Gson reply whose "data" key holds the chat history as a list of Chat messages.
 */
package models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JsonChatHistory {
    @SerializedName("data")
    @Expose
    private List<Chat> data;

    public List<Chat> getData() {
        return data;
    }

}
