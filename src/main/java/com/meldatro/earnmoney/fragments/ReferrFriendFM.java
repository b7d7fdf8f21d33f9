/*
 * Lets the user record the token of the friend who referred them. On creation it asks the server
 * for the user's current referral; if none is stored it shows the token input, otherwise it shows
 * the stored token. Submitting a non-empty token posts it with the user id, and a "true" reply
 * hides the input and confirms. The views and the client must be set up before the status request
 * starts, since its callback reads both.
 */
package com.meldatro.earnmoney.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldatro.earnmoney.R;
import com.meldatro.earnmoney.Services.AccountClient;
import com.meldatro.earnmoney.extensions.LoginSharedPreference;

import models.JsonDefaultMessage;
import models.NetworkManager;
import models.ReferBody;
import models.Referral;
import models.ReferralJson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReferrFriendFM extends Fragment {


    public ReferrFriendFM() {
        // Required empty public constructor
    }

    private TextView referStatusTV;
    private EditText tockeET;
    private Button referButton;
    private LinearLayout validLayout;
    /**
     * Referral returned by the status request; null until that reply arrives.
     */
    private Referral referral;


    private NetworkManager networkManager;
    private AccountClient accountClient;
    private Context context;
    /**
     * Source of the user id and device id sent with each request.
     */
    private LoginSharedPreference preference;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_referr_friend_fm, container, false);
        findAllview(view);
        // Creates the client and preference reader that the status request right below depends on.
        createInstance();
        userReferralStatus();
        referButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input is ignored; the text is not trimmed, so spaces alone count as a
                // token.
                if (!tockeET.getText().toString().isEmpty()) {
                    saveRefercode(tockeET.getText().toString());
                }

            }
        });
        return view;
    }

    /**
     * Builds the request body from the stored user id and the typed token. Only a reply with
     * status "true" changes the screen; other statuses and network errors leave the input in place
     * with no message.
     */
    private void saveRefercode(final String tocken) {
        ReferBody referBody = new ReferBody();
        referBody.setId(String.valueOf(preference.getUserid()));
        referBody.setReferralid(tocken);
        Call<JsonDefaultMessage> call = accountClient.saveReferId(referBody);
        call.enqueue(new Callback<JsonDefaultMessage>() {
            @Override
            public void onResponse(Call<JsonDefaultMessage> call, Response<JsonDefaultMessage> response) {
                JsonDefaultMessage jsonMessage = response.body();
                if (jsonMessage != null && jsonMessage.getStatus().equals("true")) {
                    validLayout.setVisibility(View.GONE);
                    referStatusTV.setText("Refer Id Saved Successfully");
                }
            }

            @Override
            public void onFailure(Call<JsonDefaultMessage> call, Throwable t) {
            }
        });
        networkManager.closeConnection();
    }

    private void userReferralStatus() {
        Call<ReferralJson> call = accountClient.getReferralid(preference.getUserid(), preference.getDeviceid());
        call.enqueue(new Callback<ReferralJson>() {
            @Override
            public void onResponse(Call<ReferralJson> call, Response<ReferralJson> response) {
                ReferralJson referralJson = response.body();
                // A missing body ends here silently, leaving the views as the layout defined them.
                if (referralJson == null) return;
                referral = referralJson.getReferral();
                controllView();
            }

            @Override
            public void onFailure(Call<ReferralJson> call, Throwable t) {
            }
        });
        networkManager.closeConnection();
    }

    /**
     * An empty stored referral id means none was set yet, so the input is shown; otherwise the
     * input is hidden and the stored token is displayed, so an id of "X1" gives "You Already Refer
     * With X1 tocken id".
     */
    private void controllView() {
        if (referral.getReferralid().isEmpty()) {
            validLayout.setVisibility(View.VISIBLE);
            referStatusTV.setText("Give Your Friend Tocken Id");
        } else {
            validLayout.setVisibility(View.GONE);
            referStatusTV.setText("You Already Refer With " + referral.getReferralid() + " tocken id");
        }
    }

    /**
     * Must run after onAttach, since the preference reader is built from the stored context.
     */
    private void createInstance() {
        networkManager = new NetworkManager();
        accountClient = networkManager.getClient(AccountClient.class);
        preference = new LoginSharedPreference(context);

    }

    private void findAllview(View view) {
        referStatusTV = view.findViewById(R.id.referStatusTV);
        tockeET = view.findViewById(R.id.tocketEditText);
        referButton = view.findViewById(R.id.referButton);
        validLayout = view.findViewById(R.id.validLayout);
    }
}
