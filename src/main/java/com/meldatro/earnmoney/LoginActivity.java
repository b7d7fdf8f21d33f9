/*
 * Login screen. On creation it may show a help dialog, whose choice is stored in the
 * activity_controls preferences so the dialog is not shown again. The login button validates email
 * and password, then posts a User through AccountClient. On a "true" status it saves the returned
 * user and sets show_loginview. It then opens MainActivity and finishes. Other buttons open
 * account creation and diagnosis screens.
 */
package com.meldatro.earnmoney;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.meldatro.earnmoney.Services.AccountClient;
import com.meldatro.earnmoney.extensions.LoginSharedPreference;

import models.AppUser;
import models.NetworkManager;
import models.User;
import models.User_;

import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {

    private EditText email;
    private EditText password;
    private LoginSharedPreference loginSharedPreference;
    private Intent _intent;
    private Context context;
    private NetworkManager networkManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        context = this;
        email = findViewById(R.id.emailEditText);
        password = findViewById(R.id.passwordEditText);
        loginSharedPreference = new LoginSharedPreference(LoginActivity.this);
        //show the help dialog unless it was dismissed before
        if (showHelpDialoge()){
            helpAlertDialoge();
        }

    }

    /*
     * Dialoge Boxes for Helping user
     * */
    private void helpAlertDialoge(){
        AlertDialog.Builder helpDialogBuilder = new AlertDialog.Builder(LoginActivity.this);
        helpDialogBuilder.setMessage(R.string.accdialog_message);
        helpDialogBuilder.setTitle(R.string.accdialog_title);
        // The new-user choice opens the instruction screen. Both buttons store false so
        // showHelpDialoge returns false next time. Cancelling with back or an outside touch stores
        // nothing, so the dialog reappears.
        helpDialogBuilder.setPositiveButton(R.string.new_user, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                _intent = new Intent(context, UserInstrictionActivity.class);
                startActivity(_intent);
                setHelpDialogVisbility(false);
            }
        });
        helpDialogBuilder.setNegativeButton(R.string.old_user, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialoge, int choise) {
                setHelpDialogVisbility(false);
            }
        });
        helpDialogBuilder.show();
    }


    /*
     * Log in button click
     * */
    public void loginButtonclick(View v){
        String _email = email.getText().toString();
        String _pass = password.getText().toString();
        String deviceId = loginSharedPreference.getDeviceid();

        // Login sends an empty referral id, reusing the same User shape as account creation.
        if (validateUserInfo(_email,_pass))
            sendNetworkRequest(new User(_email,_pass,"",deviceId));
    }
    /**
     * Only emptiness is checked for the password, unlike the 5-character minimum at sign-up, so
     * any existing password can be tried.
     */
    private boolean validateUserInfo(String email1, String pass1){
        boolean valid=true;
        if (email1.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email1).matches()){
            email.setError("Required Valid Email");
            valid=false;
        }
        if(pass1.isEmpty()){
            password.setError("Required  Password");
            valid=false;
        }
        return valid;
    }

    /*
     *Create Account Button Click
     * */
    public void createAccountButtonClick(View v){
        _intent = new Intent(LoginActivity.this, CreateaccountActivity.class);
        startActivity(_intent);
    }

    /*
     * Diagnosis Button Click
     * */
    public void diagnosisButtonClick(View v){
        _intent = new Intent(LoginActivity.this, DiagnosisActivity.class);
        startActivity(_intent);
    }

    /*
     * Check the stored preference whether to show the help dialoge
     * */
    private boolean showHelpDialoge(){
        SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.activity_controls), MODE_PRIVATE);
        // Defaults to true, so on first run, before any button has stored the key, the help dialog
        // is shown.
        return sharedPreferences.getBoolean(getString(R.string.helpDialoge_key), true);
    }

    /*
     * setting shared-preferences for help dialoge
     * */
    public void setHelpDialogVisbility(boolean status){
        // Stores the help flag in the same activity_controls file as show_loginview.
        setLogintActivityVisibility(R.string.helpDialoge_key,status);
    }

    private void sendNetworkRequest(models.User userdata) {
        networkManager = new NetworkManager();
        AccountClient client = networkManager.getClient(AccountClient.class);
        client.loginAccount(userdata).enqueue(new retrofit2.Callback<AppUser>() {
            @Override
            public void onResponse(Call<AppUser> call, Response<AppUser> response) {

                AppUser data = response.body();
                // A null body, for example from an error status, is routed to onFailure and shows
                // the generic error toast.
                if (data == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }

                if (data.getStatus().equals("true")){
                    // MainActivity opens only when the save succeeds. finish removes this screen
                    // so back does not return to the login form.
                    if (saveLoginData(data.getUser())){
                        setLogintActivityVisibility(R.string.show_loginview,true);
                        //Go to MainActivity
                        _intent = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(_intent);
                        finish();
                    }
                }
                // The server message is toasted on every response with a body, including after
                // navigating away on success.
                Toast.makeText(LoginActivity.this, data.getMessege(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<AppUser> call, Throwable throwable) {
                Toast.makeText(LoginActivity.this, "some things wrong", Toast.LENGTH_SHORT).show();
            }
        });
        networkManager.closeConnection();
    }

    /*
     * setting shared preferences of LoginClass
     * */
    private boolean saveLoginData(User_ userdata){
        // Clears the cleared flag before saving, so stored login data counts as present. parseInt
        // fails on a non-numeric id.
        loginSharedPreference.setLoginDataClear(false);
        return loginSharedPreference.saveLoginData(
                Integer.parseInt(userdata.getId()),
                userdata.getEmail(), userdata.getPassword(),
                userdata.getTocken(), true);
    }
    /*
     * setting Boolean Visibility on shared-preferences for Log-In Activity
     * */
    private void setLogintActivityVisibility(int key,boolean status){
        // apply writes to disk in the background, but the new value is visible at once to later
        // reads through SharedPreferences.
        SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.activity_controls), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(getString(key), status);
        editor.apply();
    }


}
