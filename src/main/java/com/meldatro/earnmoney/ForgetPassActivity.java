/*
 * Shows the forgot-password layout and does nothing beyond setting its view.
 */
package com.meldatro.earnmoney;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class ForgetPassActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pass);
    }
}
