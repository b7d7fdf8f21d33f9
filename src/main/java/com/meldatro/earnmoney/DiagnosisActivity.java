package com.meldatro.earnmoney;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class DiagnosisActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diagnosis);
    }

    /*
     * Click handler for the account settings button
     * */
    public void accSetteingsButtonClick(View v){

    }

    /*
     * Click handler for the multiple accounts button
     * */
    public void multiAccButtonClisk(View v){

    }
}
