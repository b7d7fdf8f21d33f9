/*
 * Stores the signed-in user's id, email, password, token and flags in a private SharedPreferences
 * file named by a string resource, reading each value back with a fixed default. saveLoginData
 * writes the login fields together only after validating them, logoutUser removes some of them,
 * and the other setters each change one key. The device id is never stored; it is read from the
 * telephony service on every call.
 */
package com.meldatro.earnmoney.extensions;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;

import com.meldatro.earnmoney.R;

public class LoginSharedPreference {
    private Context context;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private int userid;
    private String email;
    private String password;
    private String tockenid;
    private String deviceid;
    private boolean loginstatus;
    private String referalid;
    private boolean blockStatus;
    private boolean loginDataClear;

    public LoginSharedPreference(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences(context.getString(R.string.login_perf_data), Context.MODE_PRIVATE);
    }

    //method to save user details on preference
    public boolean saveLoginData(int userid, String email, String password, String tockenid, boolean loginstatus) {
        // The whole save is rejected, with nothing written, when userid is 0 or any of email,
        // password and token is null or empty. Because "".equals(x) is false for null, the order
        // of these checks cannot throw. For example, userid 5 with an empty password returns
        // false. loginstatus is stored as given.
        if (userid != 0 && !"".equals(email) && email != null && !"".equals(password) && password != null && !"".equals(tockenid) && tockenid != null) {
            this.editor = preferences.edit();
            this.editor.putInt("userid", userid);
            this.editor.putString("email", email);
            this.editor.putString("password", password);
            this.editor.putString("tockenid", tockenid);
            this.editor.putBoolean("loginstatus", loginstatus);
            this.editor.apply();
            return true;
        } else
            return false;
    }

    //medthod to get authenticated user information
    public String getEmail() {

        return this.preferences.getString("email", null);
    }

    public String getPassword() {
        return this.preferences.getString("password", null);
    }

    public String getTockenid() {
        return this.preferences.getString("tockenid", null);
    }

    public int getUserid() {
        return this.preferences.getInt("userid", 0);
    }

    public boolean isLoginstatus() {
        return this.preferences.getBoolean("loginstatus", false);
    }

    public String getDeviceid() {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Without the READ_PHONE_STATE permission granted this returns null, so callers must
        // handle a null device id.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        return telephonyManager.getDeviceId();
    }

    public String getReferalid() {
        return this.preferences.getString("referalid", null);

    }

    public void setReferalid(String referalid) {
        this.editor = preferences.edit();
        this.editor.putString("referalid", referalid);
        this.editor.apply();
    }

    public boolean logoutUser() {
        this.editor = this.preferences.edit();
        // Clears the id, email, password and login flag in one apply; tockenid, referalid,
        // blockStatus and loginDataClear stay stored.
        this.editor.remove("userid").remove("email").remove("password").remove("loginstatus").apply();
        return true;
    }
    public boolean isBlockStatus() {
        return this.preferences.getBoolean("blockStatus",false);
    }
    public void setBlockStatus(boolean blockstatus) {
        this.editor = preferences.edit();
        this.editor.putBoolean("blockStatus", blockstatus);
        this.editor.apply();
    }
    public boolean isLoginDataClear() {
        // Defaults to true when never written.
        return this.preferences.getBoolean("loginDataClear",true);
    }
    public void setLoginDataClear(boolean loginDataClear) {
        this.editor = preferences.edit();
        this.editor.putBoolean("loginDataClear", loginDataClear);
        this.editor.apply();
    }
    public String getNameFromEmail()
    {
        String email = this.getEmail();
        String [] splitedEmail =email.split("@");
        return splitedEmail[0];
    }
}
