/*
 * Request body that names a user id and the referral id to record; it is created empty and filled
 * through its two setters.
 */
package models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReferBody {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("referralid")
    @Expose
    private String referralid;

    public void setId(String id) {
        this.id = id;
    }

    public void setReferralid(String referralid) {
        this.referralid = referralid;
    }

}
