/*
 * Gson reply that only wraps a Referral object under the JSON key "referral".
 */
package models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReferralJson {
    @SerializedName("referral")
    @Expose
    private Referral referral;

    public Referral getReferral() {
        return referral;
    }

}
