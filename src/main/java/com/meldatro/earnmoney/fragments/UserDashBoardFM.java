/*
 * Shows the logged-in user's account summary and payment history, and opens the password change
 * screen. onCreateView reads the user id and device id from LoginSharedPreference, then starts two
 * independent Retrofit requests through one NetworkManager. getUserInformation fills the email,
 * token, point and balance text views, and getUserPayment fills the RecyclerView with a
 * UserPaymentAdapter. The two replies may arrive in either order, and each callback touches only
 * its own views.
 */
package com.meldatro.earnmoney.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.meldatro.earnmoney.ChangePassActivity;
import com.meldatro.earnmoney.R;
import com.meldatro.earnmoney.Services.PaymentClient;
import com.meldatro.earnmoney.Services.UserClient;
import com.meldatro.earnmoney.extensions.LoginSharedPreference;
import com.meldatro.earnmoney.extensions.UserPaymentAdapter;

import java.util.List;

import models.AppUser;
import models.JsonPaymentList;
import models.MainActivity;
import models.NetworkManager;
import models.Paymentlist;
import models.User_;

import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Callback;
import retrofit2.Response;

public class UserDashBoardFM extends Fragment {
    private Context context;
    private TextView email,tockenid,currentpoint,currentbalance,totalpaidbalance,changepassword;
    private UserClient userClient;
    private AppUser appUser;
    private NetworkManager networkManager;
    private MainActivity mainActivity;
    /**
     * Set only when the preference reports a login. Otherwise id stays 0 and deviceid stays null,
     * and both are still passed to the two requests.
     */
    private int id;
    private String deviceid;
    private PaymentClient paymentClient;
    private UserPaymentAdapter paymentAdapter;
    private RecyclerView userpaymentRV;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context=context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_user_dash_board_fm, container, false);
        networkManager=new NetworkManager();
        userClient=networkManager.getClient(UserClient.class);
        paymentClient=networkManager.getClient(PaymentClient.class);
        mainActivity=new com.meldatro.earnmoney.MainActivity();
        LoginSharedPreference preference=new LoginSharedPreference(context);
        if(preference.isLoginstatus()){
            id=preference.getUserid();
            deviceid=preference.getDeviceid();
        }

       // The views must be found before the requests start, because the callbacks write into them.
       getViewById(view);
       getUserInformation();
       // Receives the id and device id as arguments, while getUserInformation reads the same
       // values straight from the fields.
       getUserPayment(id,deviceid);




        // Made clickable so the text view works as a link that opens ChangePassActivity.
        changepassword.setClickable(true);
        changepassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(context, ChangePassActivity.class);
                startActivity(intent);
            }
        });



        return view;
    }

    private void getUserPayment(int id, String deviceid) {
        paymentClient.getSingleUserPayments(id,deviceid).enqueue(new Callback<JsonPaymentList>() {
            @Override
            public void onResponse(Call<JsonPaymentList> call, Response<JsonPaymentList> response) {
                JsonPaymentList jsonPaymentList=response.body();
                // A missing body is handed to onFailure, so an HTTP error shows the same Toast as
                // a network failure.
                if (jsonPaymentList == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                List<Paymentlist> paymentlist=jsonPaymentList.getPaymentlist();
                // A new adapter and a new layout manager are set on every reply, replacing
                // whatever the list showed before.
                paymentAdapter=new UserPaymentAdapter(context,paymentlist);
                userpaymentRV.setAdapter(paymentAdapter);
                userpaymentRV.setLayoutManager(new LinearLayoutManager(context));
            }

            @Override
            public void onFailure(Call<JsonPaymentList> call, Throwable t) {
                Toast.makeText(context,"Try Again",Toast.LENGTH_SHORT).show();

            }
        });
        networkManager.closeConnection();

    }



    private void getUserInformation() {
        userClient.getUser(id,deviceid).enqueue(new Callback<AppUser>() {
            @Override
            public void onResponse(Call<AppUser> call, Response<AppUser> response) {
                // Kept in the appUser field, so the last user received stays available to the
                // fragment after the callback ends.
                appUser=response.body();
                if (appUser == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // The five text views are filled straight from the server's values, with no
                // formatting or checks.
                User_ user =appUser.getUser();
               email.setText(user.getEmail());
               tockenid.setText(user.getTocken());
               currentpoint.setText(user.getCurrentpoint());
               currentbalance.setText(user.getCurrentbalance());
               totalpaidbalance.setText(user.getTotalbalance());
            }

            @Override
            public void onFailure(Call<AppUser> call, Throwable t) {
                Toast.makeText(context,"Try Again",Toast.LENGTH_SHORT).show();
            }
        });
        networkManager.closeConnection();

    }

    private void getViewById(View view){

        email=view.findViewById(R.id.emailTextView);
        tockenid=view.findViewById(R.id.tockenIdTextView);
        currentpoint=view.findViewById(R.id.currentPointTextView);
        currentbalance=view.findViewById(R.id.currentBalanceTextView);
        totalpaidbalance=view.findViewById(R.id.totalPaidbalanceTextView);
        changepassword=view.findViewById(R.id.passwordChangeTextView);
        userpaymentRV=view.findViewById(R.id.userAllPaymentRV);


    }

}
