/*
 * Keeps per-device ad counters and limit flags in a private SharedPreferences file named by a
 * string resource. Every getter reads the file directly with its own default, and every setter
 * opens an editor, writes one key and applies it, so values survive restarts and are shared by all
 * instances over the same file. The two reset methods batch several writes into one apply: one
 * clears the hourly counters alone, the other clears hourly and daily counters together. Neither
 * touches the reached-limit flags or the block counter.
 */
package com.meldatro.earnmoney.extensions;

import android.content.Context;
import android.content.SharedPreferences;

import com.meldatro.earnmoney.R;

public class AdmobControlPreferences
{
    private Context context;
    private SharedPreferences preferences;
    /**
     * Each setter overwrites this with a fresh editor from edit(), so it holds no pending changes
     * between calls.
     */
    private SharedPreferences.Editor editor;
    private boolean usercache;

    private boolean admobdataClear;


    //default interestial add limit per hour
    private int interestialAddPerHour;
    //add lisst for all add per day
    private int interestialAddPerDay;
    //add list for video add per day
    private int videoAddPerDay;
    //add list for video add per hour
    private int videoAddPerHour;
    //add list for bonus add clicked
    private int bonusAddClicked;
    private int hourCounter;
    private boolean bonusStatus;


    private boolean reachedHourLimit;
    private boolean reaachedDayLimit;

    private boolean falsetask;


    private boolean workLimitReched;
    private int blockCounter;



    public AdmobControlPreferences(Context context)
    {
        this.context = context;
        // MODE_PRIVATE keeps the file readable only by this app.
        this.preferences = context.getSharedPreferences(context.getString(R.string.controlladmobadd),Context.MODE_PRIVATE);




        bonusStatus=true;

        falsetask=false;


    }
    public int getInterestialAddPerHour()
    {
        return this.preferences.getInt("interestialAddPerHour",0);
    }

    public int getInterestialAddPerDay()
    {
        return this.preferences.getInt("interestialAddPerDay",0);
    }


    public int getVideoAddPerDay()
    {
        return this.preferences.getInt("videoAddPerDay",0);
    }

    public int getVideoAddPerHour()
    {
        return this.preferences.getInt("videoAddPerHour",0);
    }

    public int getBonusAddClicked()
    {
        return this.preferences.getInt("bonusAddClicked",0);
    }

    public boolean getBonusStatus()
    {
        // Defaults to true when the key has never been written, which matches the value both reset
        // methods restore.
        return this.preferences.getBoolean("bonusStatus",true);
    }

    public void setInterestialAddPerHour(int interestialAddPerHour)
    {
        editor = this.preferences.edit();
        editor.putInt("interestialAddPerHour", interestialAddPerHour);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a getter called right after sees the new value.
        editor.apply();
    }
    public void setInterestialAddPerDay(int interestialAddPerDay)
    {
        editor = this.preferences.edit();
        editor.putInt("interestialAddPerDay", interestialAddPerDay);
        editor.apply();
    }
    public void setVideoAddPerDay(int videoAddPerDay)
    {
        editor = this.preferences.edit();
        editor.putInt("videoAddPerDay", videoAddPerDay);
        editor.apply();
    }
    public void setVideoAddPerHour(int videoAddPerHour)
    {
        editor = this.preferences.edit();
        editor.putInt("videoAddPerHour", videoAddPerHour);
        editor.apply();
    }
    public void setBonusAddClicked(int bonusAddClicked)
    {
        editor = this.preferences.edit();
        editor.putInt("bonusAddClicked", bonusAddClicked);
        editor.apply();
    }

    public void setBonusStatus(boolean bonusStatus)
    {
        editor = this.preferences.edit();
        editor.putBoolean("bonusStatus", bonusStatus);
        editor.apply();
    }

    //reset preferences
    public void resetHourlyAddLimit()
    {

        // Zeroes the hourly interstitial and video counters and the bonus click count, and
        // restores bonusStatus to true and falsetask to false, all in one apply. Daily counters
        // keep their values, so a videoAddPerDay of 7 stays 7.
        editor=this.preferences.edit();
        editor.putInt("interestialAddPerHour",0);

        editor.putInt("videoAddPerHour",0);
        editor.putInt("bonusAddClicked",0);
        editor.putBoolean("bonusStatus",true);
        editor.putBoolean("falsetask",false);

        editor.apply();
    }

    public void resetDayAddlimit()
    {

        // Does the same as the hourly reset and also zeroes both daily counters, so calling this
        // alone is enough at a day boundary.
        editor=this.preferences.edit();

        editor.putInt("interestialAddPerHour",0);

        editor.putInt("videoAddPerHour",0);
        editor.putInt("bonusAddClicked",0);
        editor.putInt("interestialAddPerDay",0);
        editor.putInt("videoAddPerDay",0);
        editor.putBoolean("bonusStatus",true);
        editor.putBoolean("falsetask",false);

        editor.apply();
    }

    public boolean isReachedHourLimit() {
        // Neither reset method clears this flag; only setReachedHourLimit changes it.
        return preferences.getBoolean("reachedHourLimit",false);
    }

    public void setReachedHourLimit(boolean reachedHourLimit) {
        editor = this.preferences.edit();
        this.editor.putBoolean("reachedHourLimit", reachedHourLimit);
        this.editor.apply();
    }
    public boolean isReaachedDayLimit() {
        // Read and written under the key spelled reaachedDayLimit; any other spelling would read a
        // separate key that returns the default false.
        return preferences.getBoolean("reaachedDayLimit",false);
    }

    public void setReaachedDayLimit(boolean reaachedDayLimit) {
        editor = this.preferences.edit();
        this.editor.putBoolean("reaachedDayLimit", reaachedDayLimit);
        this.editor.apply();
    }
    public int getBlockCounter() {
        return preferences.getInt("blockCounter",0);
    }
    public void setBlockCounter(int blockCounter) {
        editor = this.preferences.edit();
        this.editor.putInt("blockCounter", blockCounter);
        this.editor.apply();
    }
    public boolean isUsercache() {
        return preferences.getBoolean("usercache",false);
    }

    public void setUsercache(boolean usercache) {
        editor = this.preferences.edit();
        this.editor.putBoolean("usercache", usercache);
        this.editor.apply();
    }
    public boolean isadmobdataClear() {
        // Defaults to true until admobdataClear(false) is stored.
        return preferences.getBoolean("admobdataClear",true);
    }

    public void admobdataClear(boolean admobdataClear) {
        editor = this.preferences.edit();
        this.editor.putBoolean("admobdataClear", admobdataClear);
        this.editor.apply();
    }
}
