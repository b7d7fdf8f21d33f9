/*
 * Gson reply that only wraps a BlockUserData object under the JSON key "data".
 */
package models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BlockUserJsonData {
    @SerializedName("data")
    @Expose
    private BlockUserData data;

    public BlockUserData getData() {
        return data;
    }

}
