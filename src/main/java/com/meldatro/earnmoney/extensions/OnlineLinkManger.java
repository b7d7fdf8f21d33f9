/*
 * Builds the link for a fixed group: a deep link when the Facebook app package is installed,
 * otherwise the plain web URL.
 */
package com.meldatro.earnmoney.extensions;

import android.content.Context;
import android.content.pm.PackageManager;

public class OnlineLinkManger {
    private static String FACEBOOK_URL = "https://www.facebook.com/groups/1000000000000001";
    private static String FACEBOOK_PAGE_ID = "1000000000000001";
    private Context context;
    public OnlineLinkManger(Context context)
    {
        this.context = context;
    }
    public String getFacebookPageURL() {
        PackageManager packageManager = context.getPackageManager();
        try {
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            // Installed app versions at or above this version code get a facewebmodal link
            // wrapping the web URL; older ones get a groups link by id.
            if (versionCode >= 3002850) { //newer versions of fb app
                return "fb://facewebmodal/f?href=" + FACEBOOK_URL;
            } else { //older versions of fb app
                return "fb://groups/" + FACEBOOK_PAGE_ID;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // NameNotFoundException means the package is not installed, so the web URL is
            // returned.
            return FACEBOOK_URL; //normal web url
        }
    }
}
