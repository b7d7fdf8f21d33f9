/*
 * A screen where a logged-in user sets a new password. The button handler checks the two fields
 * and then calls changePassword, which builds a request from stored login data and the typed
 * password and sends it without blocking. On a "true" status the new password is written back to
 * LoginSharedPreference and the form is hidden. The callback reads the EditText views and the
 * preference object captured before the call, so the user's id, device id and token must already
 * be stored.
 */
package com.meldatro.earnmoney;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meldatro.earnmoney.Services.AccountClient;
import com.meldatro.earnmoney.extensions.LoginSharedPreference;

import models.ChangePasswordBody;
import models.JsonDefaultMessage;
import models.NetworkManager;

import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;

public class ChangePassActivity extends AppCompatActivity {
    private EditText newpass;
    private EditText confirmpass;
    private Button changeButton;
    private TextView showmsg;
    private LinearLayout validLayout;
    private NetworkManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_change_password_fm);
        newpass = findViewById(R.id.newpassET);
        confirmpass = findViewById(R.id.confirmpassET);
        changeButton = findViewById(R.id.changePassButton);
        showmsg = findViewById(R.id.showmsgTV);
        validLayout = findViewById(R.id.validLinearlayout);

        changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields empty gives "Invalid Text". If only one is filled, the equality
                // check below fails, so "Password Not Match" is shown instead.
                if (!newpass.getText().toString().isEmpty() || !confirmpass.getText().toString().isEmpty()) {
                    if (newpass.getText().toString().equals(confirmpass.getText().toString())) {
                        changePassword();
                    }else{
                        Toast.makeText(ChangePassActivity.this, "Password Not Match", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(ChangePassActivity.this, "Invalid Text", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    private void changePassword(){
        manager = new NetworkManager();
        final LoginSharedPreference preference = new LoginSharedPreference(ChangePassActivity.this);
        final String newPassword = newpass.getText().toString();
        AccountClient client = manager.getClient(AccountClient.class);
        // The old password is read from preferences, not typed by the user. It matches the server
        // only if the last login or change saved it there.
        ChangePasswordBody body = new ChangePasswordBody(
                String.valueOf(preference.getUserid()),
                preference.getDeviceid(),
                preference.getPassword(),
                newPassword
        );
        client.changePassword(body).enqueue(new retrofit2.Callback<JsonDefaultMessage>() {
            @Override
            public void onResponse(Call<JsonDefaultMessage> call, Response<JsonDefaultMessage> response) {
                // A null body, as on an error status, goes to onFailure, so the user sees the same
                // "Try Again" toast as for a network error.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Status arrives as text and is compared to "true". Any other value leaves the
                // screen unchanged and shows no message.
                if (response.body().getStatus().equals("true")){
                    // the next change sends this one as the old password
                    preference.saveLoginData(preference.getUserid(), preference.getEmail(), newPassword,
                            preference.getTockenid(), true);
                    showmsg.setText("Password Changed Successfully");
                    validLayout.setVisibility(View.GONE);

                }
            }

            @Override
            public void onFailure(Call<JsonDefaultMessage> call, Throwable throwable) {
                Toast.makeText(ChangePassActivity.this, "Try Again", Toast.LENGTH_SHORT).show();
            }
        });
        manager.closeConnection();
    }
}
