/*
 * Carries hourly and daily counters, block markers, bonus values and a last-update value from
 * JSON, each kept as a String under the key named in its @SerializedName. There is no declared
 * constructor, so Gson fills it through the default one. The getters and setters only read or
 * overwrite single fields, without checking or converting them.
 */
package models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddlimitData {

    @SerializedName("hourlylimit")
    @Expose
    private String hourlylimit;
    @SerializedName("dailylimit")
    @Expose
    private String dailylimit;
    @SerializedName("lasthourblock")
    @Expose
    private String lasthourblock;
    @SerializedName("lastdayblock")
    @Expose
    private String lastdayblock;
    @SerializedName("hourlyinterrestialadd")
    @Expose
    private String hourlyinterrestialadd;
    @SerializedName("dailyinrestialadd")
    @Expose
    private String dailyinrestialadd;
    @SerializedName("hourlyvidoeadd")
    @Expose
    private String hourlyvidoeadd;
    @SerializedName("dailyvideoadd")
    @Expose
    private String dailyvideoadd;
    @SerializedName("hourlyBonus")
    @Expose
    private String hourlyBonus;
    @SerializedName("dailyBonus")
    @Expose
    private String dailyBonus;
    /**
     * This value is kept as raw text, and nothing in this class parses it, so any time comparison
     * must parse it first.
     */
    @SerializedName("lastupdate")
    @Expose
    private String lastupdate;

    public String getHourlyinterrestialadd() {
        return hourlyinterrestialadd;
    }

    public void setHourlyinterrestialadd(String hourlyinterrestialadd) {
        this.hourlyinterrestialadd = hourlyinterrestialadd;
    }

    public String getDailyinrestialadd() {
        return dailyinrestialadd;
    }

    public void setDailyinrestialadd(String dailyinrestialadd) {
        this.dailyinrestialadd = dailyinrestialadd;
    }

    public String getHourlyvidoeadd() {
        return hourlyvidoeadd;
    }

    public void setHourlyvidoeadd(String hourlyvidoeadd) {
        this.hourlyvidoeadd = hourlyvidoeadd;
    }

    public String getDailyvideoadd() {
        return dailyvideoadd;
    }

    public void setDailyvideoadd(String dailyvideoadd) {
        this.dailyvideoadd = dailyvideoadd;
    }

    public String getHourlylimit() {
        return hourlylimit;
    }

    public void setHourlylimit(String hourlylimit) {
        this.hourlylimit = hourlylimit;
    }

    public String getDailylimit() {
        return dailylimit;
    }

    public void setDailylimit(String dailylimit) {
        this.dailylimit = dailylimit;
    }

    public String getLasthourblock() {
        return lasthourblock;
    }

    public void setLasthourblock(String lasthourblock) {
        this.lasthourblock = lasthourblock;
    }

    public String getLastdayblock() {
        return lastdayblock;
    }

    public void setLastdayblock(String lastdayblock) {
        this.lastdayblock = lastdayblock;
    }

    public String getLastupdate() {
        return lastupdate;
    }

    public void setLastupdate(String lastupdate) {
        this.lastupdate = lastupdate;
    }

    public String getHourlyBonus() {
        return hourlyBonus;
    }

    public void setHourlyBonus(String hourlyBonus) {
        this.hourlyBonus = hourlyBonus;
    }

    public String getDailyBonus() {
        return dailyBonus;
    }

    public void setDailyBonus(String dailyBonus) {
        this.dailyBonus = dailyBonus;
    }

}
