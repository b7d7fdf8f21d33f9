/*
 * Checks for an active network through a static application context.
 */
package com.meldatro.earnmoney.extensions;

import android.content.Context;
import android.net.ConnectivityManager;

public class InterConnectionManger {

    public static Context context;
    public InterConnectionManger(Context context)
    {
        InterConnectionManger.context = context.getApplicationContext();
    }
    /**
     * The constructor must have run once to set the static context. A true result means only that
     * some network is active, not that it reaches the internet.
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) InterConnectionManger.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }
}
