/*
 * Caches ad and limit settings in a private SharedPreferences file named "ServerPreferences":
 * hourly and daily interstitial and video counts, hourly and daily limits, an hourly bonus flag, a
 * daily bonus value and a falsetask count. Each setter writes one key through a fresh editor and
 * applies it. Each getter reads that key back, defaulting to 0 or false when it was never set.
 */
package com.meldatro.earnmoney.extensions;

import android.content.Context;
import android.content.SharedPreferences;

public class ServerPreferences {
    private Context context;
    private SharedPreferences preferences;
    /**
     * Every setter replaces this with a new editor from edit(), so it never carries pending
     * changes from an earlier call.
     */
    private SharedPreferences.Editor editor;
    protected final String NAME_PREF = "ServerPreferences";

    private int interstialhourlyadd ;
    private int interestialdailyadd ;
    private int videoshourlyadd ;
    private int videodailyadd;

    private int hourlyLimit;
    private int dailylimit;

    private int dailyBonus;
    private boolean hourlyBonus;

    public ServerPreferences(Context context)
    {
        this.context = context;
        // The file name is a fixed constant rather than a resource, so every instance opens the
        // same file.
        preferences = context.getSharedPreferences(NAME_PREF, Context.MODE_PRIVATE);
    }
    public void setInterstialhourlyadd(int interstialhourlyadd)
    {
        this.editor = preferences.edit();
        editor.putInt("interstialhourlyadd",interstialhourlyadd);
        // apply makes the value visible to getters at once while the disk write happens in the
        // background.
        editor.apply();
    }

    public void setInterestialdailyadd(int interestialdailyadd)
    {
        this.editor = preferences.edit();
        editor.putInt("interestialdailyadd",interestialdailyadd);
        editor.apply();

    }

    //set hourly video add for each user
    public void setVideoshourlyadd(int videoshourlyadd)
    {
        this.editor = preferences.edit();
        editor.putInt("videoshourlyadd",videoshourlyadd);
        editor.apply();
    }

    //setVideodailyAddAgainst user
    public void setVideodailyadd(int videodailyadd)
    {
        this.editor = preferences.edit();
        editor.putInt("videodailyadd",videodailyadd);
        editor.apply();
    }

    //setHourly Limit
    public void setHourlyLimit(int hourlyLimit)
    {
        this.editor = preferences.edit();
        editor.putInt("hourlyLimit",hourlyLimit);
        editor.apply();

    }

    //setDailyLimit
    public void setDailylimit(int dailylimit)
    {
        this.editor = preferences.edit();
        editor.putInt("dailylimit",dailylimit);
        editor.apply();

    }

    //set hourly Bonus possible
    public void setHourlyBonus(boolean hr){
        this.editor = preferences.edit();
        editor.putBoolean("hourlyBonus",hr);
        editor.apply();
    }

   //setDailyBonus Value

    public void setDailyBonus(int dailybonus){
        this.editor = preferences.edit();
        editor.putInt("dailyBonus",dailybonus);
        editor.apply();
    }




    //get  Functions
    //get hourly intestial add for global users
    public int getInterstialhourlyadd() {
        // Until setInterstialhourlyadd runs, this returns 0, which callers cannot tell apart from
        // a stored 0.
        return preferences.getInt("interstialhourlyadd",0);
    }

    public int getInterestialdailyadd() {
        // This key is spelled interestialdailyadd, unlike interstialhourlyadd; each getter must
        // match its setter's spelling exactly or it reads the default.
        return preferences.getInt("interestialdailyadd",0);
    }

    public int getVideoshourlyadd() {
        return preferences.getInt("videoshourlyadd",0);
    }

    public int getDailylimit() {
        return preferences.getInt("dailylimit",0);
    }
    public int getHourlyLimit() {
        return preferences.getInt("hourlyLimit",0);
    }



    //getDaily add for all
    public int getVideodailyadd() {
        return preferences.getInt("videodailyadd",0);
    }

    //get Hourly Bonus
    public boolean isHourlyBonus() {
        return preferences.getBoolean("hourlyBonus",false);
    }

    //get daily Bonus
    public int getDailyBonus() {
        return preferences.getInt("dailyBonus",0);
    }




    public void setFalsetask(int falsetask) {
        this.editor = preferences.edit();
        editor.putInt("falsetask",falsetask);
        editor.apply();
    }

    public int getFalsetask() {
        // Stored as an int, so this key must be read and written with the int methods; the typed
        // getters throw ClassCastException on a type mismatch.
        return preferences.getInt("falsetask",0);
    }
}
