/*
 * Holds current, total and referral point values as strings read from the JSON keys currentpoint,
 * totalpoint and referralpoint, with a getter and setter for each.
 */
package models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Point{
    @SerializedName("currentpoint")
    @Expose
    private String currentpoint;
    @SerializedName("totalpoint")
    @Expose
    private String totalpoint;
    /**
     * All three values stay as text, so sums or comparisons need numeric parsing by the caller,
     * and a key missing from the JSON leaves its field null.
     */
    @SerializedName("referralpoint")
    @Expose
    private String referralpoint;

    public String getCurrentpoint() {
        return currentpoint;
    }

    public void setCurrentpoint(String currentpoint) {
        this.currentpoint = currentpoint;
    }

    public String getTotalpoint() {
        return totalpoint;
    }

    public void setTotalpoint(String totalpoint) {
        this.totalpoint = totalpoint;
    }

    public String getReferralpoint() {
        return referralpoint;
    }

    public void setReferralpoint(String referralpoint) {
        this.referralpoint = referralpoint;
    }


}
