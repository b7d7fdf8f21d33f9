/*
 * Lets a user turn referral points into a conversion request of 500 or 1000 points. When the view
 * is built, getUserPoint asks the server for the user's referral points. The reply shows either
 * the option layout or a message with the current count, and the 1000 option is hidden below 1000
 * points. Tapping a radio button stores its amount in checkedPoint and enables the convert button,
 * which then hides itself and calls convertUserPoint with the user id and device id from
 * LoginSharedPreference. Both requests run asynchronously through Retrofit and change the views
 * only from their callbacks.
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

public class ReferralPointConvertFM extends Fragment {
    private boolean ispointConverted;
    private Context context;
    private TextView messageTV;
    /**
     * Amount text of the last radio button tapped, "500" or "1000". It is null until one is
     * tapped, so the convert button starts disabled.
     */
    private String checkedPoint;
    private LinearLayout validLinearLayout;
    private EditText pointEditText;
    private Button convertButton;
    private NetworkManager networkManager;
    private PointClient pointClient;
    private RadioButton _500point;
    private RadioButton _1000point;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the Toasts and the LoginSharedPreference objects built later, including inside
        // network callbacks that run after this method returns.
        this.context=context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_convert_point_fm, container, false);
        ispointConverted=false;
        getviewById(view);

            // Fetches the referral balance each time the view is built, and the reply decides
            // which options are shown.
            if(!ispointConverted) getUserPoint();

            // Stays disabled until a radio button is checked, so a conversion is never sent
            // without an amount.
            convertButton.setEnabled(false);
        _500point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a click that leaves the button checked records the amount. The listener
                // reacts to clicks, not to check changes, so the value belongs to whichever option
                // was tapped last.
                boolean checked=((RadioButton)view).isChecked();
                if(checked){

                    checkedPoint="500";
                    convertButton.setEnabled(true);
                }
            }
        });
        _1000point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              boolean  checked=((RadioButton)view).isChecked();
                if(checked){
                    checkedPoint="1000";
                    convertButton.setEnabled(true);
                }
            }
        });
        convertButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(checkedPoint.isEmpty()||checkedPoint!=null){
                    // The button is hidden before the request so a second tap cannot send another
                    // conversion. It reappears when the server answers with a non-"true" status or
                    // the request fails.
                    convertButton.setVisibility(View.GONE);
                    convertUserPoint();

                }
            }
        });

        return view;

    }

    private void convertUserPoint() {
        LoginSharedPreference preference=new LoginSharedPreference(context);
        networkManager=new NetworkManager();
        pointClient= networkManager.getClient(PointClient.class);
        // The user id is an int in the preference and is sent as text by appending an empty
        // string.
        pointClient.convertReferralPoint(new JsonPoint(preference.getUserid()+"",preference.getDeviceid(),checkedPoint)).enqueue(new Callback<JsonDefaultMessage>() {
            @Override
            public void onResponse(Call<JsonDefaultMessage> call, Response<JsonDefaultMessage> response) {
                JsonDefaultMessage message=response.body();
                // A missing body, as from a non-2xx reply, is passed to onFailure, so the button
                // is shown again the same way as after a network error.
                if (message == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Only the exact status "true" counts as success. Any other status shows the
                // server's own message in a Toast.
                if (message.getStatus().equals("true")) {
                  messageTV.setText(R.string.convertpoint_succsess_msg);
                    messageTV.setTextColor(Color.GREEN);
                  messageTV.setVisibility(View.VISIBLE);
                  // Hiding the options layout on success leaves no way to send another conversion
                  // from this view.
                  validLinearLayout.setVisibility(View.GONE);

                }else {
                    Toast.makeText(context, message.getMessege(),Toast.LENGTH_SHORT).show();
                    convertButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<JsonDefaultMessage> call, Throwable t) {
                // A network failure is not resent: the server may have converted already.
                Toast.makeText(context, "Try Again",Toast.LENGTH_SHORT).show();
                convertButton.setVisibility(View.VISIBLE);
            }
        });
        networkManager.closeConnection();


    }

    private void getUserPoint() {
        LoginSharedPreference preference=new LoginSharedPreference(context);
        networkManager=new NetworkManager();
        pointClient= networkManager.getClient(PointClient.class);
        pointClient.getUserPoint(preference.getUserid(),preference.getDeviceid()).enqueue(new Callback<AppPoint>() {
            @Override
            public void onResponse(Call<AppPoint> call, Response<AppPoint> response) {
                AppPoint point=response.body();
                // A null body or a status other than "true" leaves every view as it was and shows
                // no Toast.
                if (point != null && point.getStatus().equals("true")) {
                    // More than 499 means at least 500, which is enough for the smaller option.
                    // For example 750 shows the layout with only the 500 option, because 750 is
                    // under 1000.
                    if(Integer.parseInt(point.getPoint().getReferralpoint())>499){
                        validLinearLayout.setVisibility(View.VISIBLE);
                        messageTV.setVisibility(View.GONE);
                       if(Integer.parseInt(point.getPoint().getReferralpoint())<1000) _1000point.setVisibility(View.GONE);


                    }else {
                        // Below 500 the options stay hidden and the message shows the current
                        // point count in their place.
                        validLinearLayout.setVisibility(View.GONE);
                        String pointMessage="আপনার একাউন্ট বর্তমানে "+point.getPoint().getReferralpoint()+" পয়েন্ট আছে। আরো পয়েন্ট অর্জন করুন এবং পুনরায় চেষ্টা করুণ।";
                        messageTV.setText(pointMessage);
                        messageTV.setVisibility(View.VISIBLE);
                    }

                }
            }

            @Override
            public void onFailure(Call<AppPoint> call, Throwable t) {
                Toast.makeText(context, "Try Again",Toast.LENGTH_SHORT).show();
            }
        });
        networkManager.closeConnection();
    }

    /**
     * Looks up the views that the listeners and callbacks use, so it must run before any of them
     * is set up.
     */
    private void getviewById(View view){

        messageTV=view.findViewById(R.id.showErrorTV);
        validLinearLayout=view.findViewById(R.id.validLinearlayout);
        convertButton=view.findViewById(R.id.convertButton);
        _500point=view.findViewById(R.id._500point);
        _1000point=view.findViewById(R.id._1000point);
    }
}
