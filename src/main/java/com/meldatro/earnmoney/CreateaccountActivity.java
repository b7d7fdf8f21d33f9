/*
 * Signs up a new account. The create button's handler validates email, password and confirmation,
 * then posts a User through AccountClient. On a "true" status the returned user is stored in
 * LoginSharedPreference, and a dialog shows the credentials. Its "Go Home" button sets the
 * show_loginview flag in the activity_controls preferences and opens MainActivity. The device id
 * comes from preferences and is sent with the request.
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
import android.widget.Button;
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

public class CreateaccountActivity extends AppCompatActivity {
    private EditText email;
    private EditText password;
    private EditText confirmPassword;
    private Button createAccButton;
    private EditText referralId;
    private Intent _intent;
    private NetworkManager networkManager;
    private LoginSharedPreference loginSharedPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_createaccount);
        email = findViewById(R.id.emailEditText);
        password = findViewById(R.id.passwordEditText);
        confirmPassword = findViewById(R.id.confirmPasswordEditText);
        createAccButton = findViewById(R.id.createAccountButton);
        referralId = findViewById(R.id.refererText);
        loginSharedPreference = new LoginSharedPreference(CreateaccountActivity.this);
    }
    /**
     * Builds the request from the form fields and the stored device id, and sends it only after
     * validation passes. The referral id may be left empty.
     */
    public void createButtonClick(View view){
        String _email = email.getText().toString();
        String _pass = password.getText().toString();
        String _conpass = confirmPassword.getText().toString();
        String deviceId = loginSharedPreference.getDeviceid();
        String _refId = referralId.getText().toString();

        if (validateUserInfo(_email,_pass,_conpass)){
            sendNetworkRequest(new User(_email,_pass,_refId,deviceId));
        }
    }
    /**
     * Every rule is checked without returning early, so all failing fields get their error at
     * once. For example, "ab" with confirmation "abc" marks the email field, the password field
     * for being under 5 characters, and the confirmation for mismatch.
     */
    private boolean validateUserInfo(String email1, String pass1, String conpassword){
        boolean valid=true;
        if (email1.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email1).matches()){
            email.setError("Required Valid Email");
            valid=false;
        }
        if(pass1.isEmpty() || pass1.length()<5){
            password.setError("Required min 5 Char Password");
            valid=false;
        }
        if (!pass1.equals(conpassword)){
            confirmPassword.setError("passwor not match!!");
            valid=false;
        }
        return valid;
    }
    private void sendNetworkRequest(User userdata) {
        networkManager = new NetworkManager();
        AccountClient client = networkManager.getClient(AccountClient.class);
        client.createAccount(userdata).enqueue(new retrofit2.Callback<AppUser>() {
            @Override
            public void onResponse(Call<AppUser> call, Response<AppUser> response) {

                AppUser data = response.body();
                // A missing body, as on an HTTP error, is handled like a network failure and shows
                // "Try Again".
                if (data == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (data.getStatus().equals("true")){
                    // The success dialog appears only if the preference save reports true. A
                    // failed save shows just the toast below.
                    if (saveUserData(data.getUser()))
                        showSuccessfullDialoge(data.getUser());
                }
                // The server's message is shown for every response with a body, whether or not the
                // status was "true".
                Toast.makeText(CreateaccountActivity.this, data.getMessege(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<AppUser> call, Throwable throwable) {
                Toast.makeText(CreateaccountActivity.this, "Try Again", Toast.LENGTH_SHORT).show();
            }
        });
        networkManager.closeConnection();
    }

    //alert dialog showing the new account's email and password
    public void showSuccessfullDialoge(User_ userData){
        AlertDialog.Builder helpDialogBuilder = new AlertDialog.Builder(CreateaccountActivity.this);
        helpDialogBuilder.setMessage("Your Account Created Successfully With Email: "+userData.getEmail()+" Password: "+userData.getPassword());
        helpDialogBuilder.setTitle("Account Create Successfully");
        final Context context = CreateaccountActivity.this;
        // show_loginview is written to the same activity_controls file that LoginActivity sets
        // after a successful login, before MainActivity is started.
        helpDialogBuilder.setNeutralButton("Go Home", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialoge, int choise){
                SharedPreferences sp = getSharedPreferences(getString(R.string.activity_controls), MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean(getString(R.string.show_loginview), true);
                editor.apply();
                _intent = new Intent(context, MainActivity.class);
                startActivity(_intent);
            }
        });
        helpDialogBuilder.show();
    }
    /**
     * Resets the cleared flag first, then saves id, email, password and token. Integer.parseInt
     * throws NumberFormatException if the server id is not decimal digits.
     */
    private boolean saveUserData(User_ userdata){
        loginSharedPreference.setLoginDataClear(false);
        return loginSharedPreference.saveLoginData(
                Integer.parseInt(userdata.getId()),
                userdata.getEmail(), userdata.getPassword(),
                userdata.getTocken(), true);
    }
}
