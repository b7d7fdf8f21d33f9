/*
 * Holds a referral id and its point value, both strings mapped from the JSON keys referralid and
 * referralpoint, each with a plain getter and setter.
 */
package models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Referral {
    @SerializedName("referralid")
    @Expose
    private String referralid;
    @SerializedName("referralpoint")
    @Expose
    private String referralpoint;

    public String getReferralid() {
        return referralid;
    }

    public void setReferralid(String referralid) {
        this.referralid = referralid;
    }

    public String getReferralpoint() {
        return referralpoint;
    }

    public void setReferralpoint(String referralpoint) {
        this.referralpoint = referralpoint;
    }


}
