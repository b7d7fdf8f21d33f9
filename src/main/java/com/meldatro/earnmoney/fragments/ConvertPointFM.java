/*
 * Lets the user convert 500 or 1000 of their points through the server. When the view is created
 * it asks the server for the user's current balance, and that reply decides which amount options
 * are visible. Choosing a radio button records the amount and enables the convert button, whose
 * click sends the conversion request. Both requests read the user id and device id from the login
 * preferences and update the shared views from asynchronous callbacks, so the views must be bound
 * before either request starts.
 */
package com.meldatro.earnmoney.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.meldatro.earnmoney.R;
import com.meldatro.earnmoney.Services.PointClient;
import com.meldatro.earnmoney.extensions.LoginSharedPreference;

import models.AppPoint;
import models.JsonDefaultMessage;
import models.JsonPoint;
import models.NetworkManager;

import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Callback;
import retrofit2.Response;

public class ConvertPointFM extends Fragment {


    public ConvertPointFM() {
        // Required empty public constructor
    }

    /**
     * Shows either the success text or the low-balance message, and is hidden while the amount
     * options are on screen.
     */
    private TextView messageTV;
    private EditText pointEditText;
    /**
     * Holds the amount options and is made visible only when the balance is at least 500.
     */
    private LinearLayout validLinearLayout;
    private RadioButton _500point, _1000point;
    private Button convertButton;

    private NetworkManager networkManager;
    private PointClient pointClient;
    private Context context;
    /**
     * Amount chosen by the radio buttons, either "500" or "1000"; it stays null until one of them
     * is clicked.
     */
    private String checkedPoint;

    private boolean ispointConverted;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept because toasts and the preference reader are created from it later, partly inside
        // network callbacks.
        this.context=context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_convert_point_fm, container, false);

        ispointConverted=false;
        // Views must be bound before the balance request, because its callback writes to them.
        getviewById(view);

        // The flag is cleared just above, so the balance lookup runs each time the view is
        // created.
        if (!ispointConverted) {
            getUserPoint();
        }
        // Stays disabled until an amount is picked, so no conversion can be sent before a choice
        // is made.
        convertButton.setEnabled(false);

        _500point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean checked=((RadioButton) view).isChecked();
                if (checked) {
                    // The amount is kept as text and passed unchanged as the third value of the
                    // JsonPoint body.
                    checkedPoint ="500";
                    convertButton.setEnabled(true);
                }
            }
        });

        _1000point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean checked=((RadioButton) view).isChecked();
                if (checked) {
                    checkedPoint ="1000";
                    convertButton.setEnabled(true);
                }
            }
        });
        convertButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkedPoint.isEmpty()||checkedPoint!=null) {
                    // Hidden while the request is in flight so a second tap cannot send it again;
                    // every failure path below makes it visible again.
                    convertButton.setVisibility(View.GONE);
                    convertUserPoint();
                }
            }
        });


        return view;
    }

    private void convertUserPoint() {
        LoginSharedPreference loginSharedPreference = new LoginSharedPreference(context);
        networkManager=new NetworkManager();
        pointClient = networkManager.getClient(PointClient.class);
        // The numeric user id becomes text by concatenation with an empty string; the body carries
        // the user id, the device id and the chosen amount.
        Call<JsonDefaultMessage> call = pointClient.convertPoint(new JsonPoint("" + loginSharedPreference.getUserid(), loginSharedPreference.getDeviceid(),checkedPoint));

        call.enqueue(new Callback<JsonDefaultMessage>() {
            @Override
            public void onResponse(Call<JsonDefaultMessage> call, Response<JsonDefaultMessage> response) {
                JsonDefaultMessage jsonDefaultMessage=response.body();
                // A missing body, as on an HTTP error status, is routed to onFailure wrapped in an
                // HttpException, so the user sees the same retry toast and gets the button back.
                if (jsonDefaultMessage == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Status is a string compared with "true"; on success the options are hidden and a
                // green confirmation is shown, and on any other value the server's message is
                // toasted and the button returns for a retry.
                if (jsonDefaultMessage.getStatus().equals("true")) {
                    messageTV.setText("Point Converted Successfully ");
                    messageTV.setTextColor(Color.GREEN);
                    messageTV.setVisibility(View.VISIBLE);
                    validLinearLayout.setVisibility(View.GONE);

                }
                else {
                    Toast.makeText(context, jsonDefaultMessage.getMessege(), Toast.LENGTH_SHORT).show();
                    convertButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<JsonDefaultMessage> call, Throwable t) {
                // Reached both on network errors and on replies without a body.
                Toast.makeText(context, "Try Again", Toast.LENGTH_SHORT).show();
                convertButton.setVisibility(View.VISIBLE);

            }
        });
        networkManager.closeConnection();
    }

    private void getUserPoint() {
        LoginSharedPreference loginSharedPreference = new LoginSharedPreference(context);
        networkManager=new NetworkManager();
        pointClient = networkManager.getClient(PointClient.class);
        Call<AppPoint> call = pointClient.getUserPoint(loginSharedPreference.getUserid(), loginSharedPreference.getDeviceid());

        call.enqueue(new Callback<AppPoint>() {
            @Override
            public void onResponse(Call<AppPoint> call, Response<AppPoint> response) {
                AppPoint appPoint=response.body();
                // A null body or a status other than "true" changes nothing, leaving the views as
                // the layout defined them.
                if (appPoint != null && appPoint.getStatus().equals("true")) {
                    // The balance arrives as text and is parsed each time; above 499 means at
                    // least 500, the smallest amount. For 750 the options appear and the 1000
                    // option is hidden below; for 1200 that option keeps its layout visibility.
                    if (Integer.parseInt(appPoint.getPoint().getCurrentpoint())>499) {
                        validLinearLayout.setVisibility(View.VISIBLE);
                        messageTV.setVisibility(View.GONE);
                        if (Integer.parseInt(appPoint.getPoint().getCurrentpoint())<1000) {
                            _1000point.setVisibility(View.GONE);
                        }

                    }
                    else {
                        // Below 500 the options are hidden and a message built from fixed text
                        // around the current balance is shown instead.
                        validLinearLayout.setVisibility(View.GONE);
                        String msg="\u0986\u09aa\u09a8\u09be\u09b0 \u098f\u0995\u09be\u0989\u09a8\u09cd\u099f \u09ac\u09b0\u09cd\u09a4\u09ae\u09be\u09a8\u09c7 "+appPoint.getPoint().getCurrentpoint()+" \u09aa\u09df\u09c7\u09a8\u09cd\u099f \u0986\u099b\u09c7\u0964 \u0986\u09b0\u09cb \u09aa\u09df\u09c7\u09a8\u09cd\u099f \u0985\u09b0\u09cd\u099c\u09a8 \u0995\u09b0\u09c1\u09a8 \u098f\u09ac\u0982 \u09aa\u09c1\u09a8\u09b0\u09be\u09df \u099a\u09c7\u09b7\u09cd\u099f\u09be \u0995\u09b0\u09c1\u09a3\u0964";
                        messageTV.setText(msg);
                        messageTV.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<AppPoint> call, Throwable t) {
                // Only a toast is shown; the option layout keeps the visibility the layout gave
                // it.
                Toast.makeText(context, "Try Again", Toast.LENGTH_SHORT).show();
            }
        });
        networkManager.closeConnection();
    }

    /**
     * Binds the views that the listeners and callbacks read and change.
     */
    private void getviewById(View view) {
        messageTV=view.findViewById(R.id.showErrorTV);
        validLinearLayout=view.findViewById(R.id.validLinearlayout);
        convertButton=view.findViewById(R.id.convertButton);
        _500point=view.findViewById(R.id._500point);
        _1000point=view.findViewById(R.id._1000point);
    }
}
