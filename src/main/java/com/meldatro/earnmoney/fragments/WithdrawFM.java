/*
 * Lets a user withdraw money from the account balance by choosing a payment method, an amount and
 * an 11-character phone number. When the view is built it fetches the balance through UserClient.
 * controllView then fills the method spinner and either shows an error below 21 or shows the
 * balance and the amount spinner built by loadBalSpinner. The submit button and amount spinner
 * appear only while the number has 11 characters, and submitting opens a confirmation dialog whose
 * positive button hides submit and sends a WithdrawBody through PaymentClient. preference and both
 * clients come from createPropertyInstance, which must run before any request.
 */
package com.meldatro.earnmoney.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.meldatro.earnmoney.R;
import com.meldatro.earnmoney.Services.PaymentClient;
import com.meldatro.earnmoney.Services.UserClient;
import com.meldatro.earnmoney.extensions.LoginSharedPreference;

import java.util.ArrayList;
import java.util.List;

import models.AppUser;
import models.JsonDefaultMessage;
import models.NetworkManager;
import models.User_;
import models.WithdrawBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WithdrawFM extends Fragment {
    private Context context;
    private TextView crntBalanceTV,confirmMsgTV,errorTV;
    private LinearLayout validLayout;
    private Spinner paymentMethodSpiner,balanceSpiner;
    private EditText numberET;
    private Button submitButton;
    private NetworkManager networkManager;
    /**
     * Set in createPropertyInstance and read for the user id and device id by both the balance
     * request and the withdrawal request.
     */
    private LoginSharedPreference preference;
    private UserClient userClient;
    private PaymentClient paymentClient;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context=context;
    }
    /**
     * Holds the server balance. It stays 0 until getUserCurrentBalance answers, and loadBalSpinner
     * overwrites it with the largest multiple of 20 below it.
     */
    private int currentBalance;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_withdraw_fm, container, false);
        getViewById(view);
        // Runs before getUserCurrentBalance because that method reads preference and userClient.
        createPropertyInstance();
        getUserCurrentBalance();
        // Hides submit and the amount spinner until a number of the right length is typed,
        // whatever the balance reply does later.
        validateuserData();
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showConfirmAlertDialoge();

            }
        });
        return view;
    }

    private void loadPaymentOption() {
        List<String> payment=new ArrayList<>();
        // Reads currentBalance before loadBalSpinner rounds it down, so the raw server balance
        // picks the methods: 205 offers all three and 199 offers only FlexiLoad.
        if(currentBalance<200) {
            payment.add("FlexiLoad");
        }else {
            payment.add("FlexiLoad");
            payment.add("BKash");
            payment.add("Rocket");
        }
        ArrayAdapter<String> arrayAdapter=new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item,payment);
        paymentMethodSpiner.setAdapter(arrayAdapter);

    }
    private void showConfirmAlertDialoge(){
        // The values are read when submit is tapped and kept as finals, so the request carries
        // exactly what the dialog message showed.
        final String method=paymentMethodSpiner.getSelectedItem().toString();
        final String ammount=balanceSpiner.getSelectedItem().toString();
        final String number=numberET.getText().toString();
        String message="আপনি "+number+" নাম্বারে "+ammount+" টাকা "+method+"পাবেন। আপনি কি নিশ্চিত??";
        final AlertDialog.Builder builder=new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setTitle("আপনি কি নিশ্চিত??");
        builder.setPositiveButton("হ্যাঁ", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Submit is hidden before sending, so a second tap cannot start another withdrawal
                // while this one is pending.
                submitButton.setVisibility(View.GONE);
                withdrawBalance(method,ammount,number);

            }
        });
        // Declining only closes the dialog, and nothing is sent.
        builder.setNegativeButton("না", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        builder.show();

    }


    private void validateuserData(){
        submitButton.setVisibility(View.GONE);
        balanceSpiner.setVisibility(View.GONE);
         numberET.addTextChangedListener(new TextWatcher() {
             @Override
             public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
             }

             @Override
             public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                 // Only the length is checked. Any 11 characters show submit and the amount
                 // spinner, and any other length hides them again.
                 if(numberET.getText().length()!=11) {
                     submitButton.setVisibility(View.GONE);
                     balanceSpiner.setVisibility(View.GONE);
                 }else {
                     submitButton.setVisibility(View.VISIBLE);
                     balanceSpiner.setVisibility(View.VISIBLE);
                 }
             }
             @Override
             public void afterTextChanged(Editable editable) {


             }
         });

}


    private void withdrawBalance(String method,String ammount,String number) {
        // The amount and method are the spinner texts, such as "41" and "BKash", and the user id
        // is sent as text.
        WithdrawBody body=new WithdrawBody(preference.getUserid()+"",preference.getDeviceid(),ammount,method,number);
        paymentClient.withdrawBalance(body).enqueue(new Callback<JsonDefaultMessage>() {
            @Override
            public void onResponse(Call<JsonDefaultMessage> call, Response<JsonDefaultMessage> response) {
                JsonDefaultMessage message=response.body();
                // A null body or any status other than "true" counts as failure and only shows a
                // Toast.
                if(message!=null && message.getStatus().equals("true")){
                    confirmMsgTV.setText("আপনার টাকা উত্তলন সফল হয়েছে। কারিগরি কোন সমস্যা না থাকলে ৭২ ঘণ্টার মধ্যে টাকা পেয়ে যাবেন।");
                    validLayout.setVisibility(View.GONE);
                    confirmMsgTV.setVisibility(View.VISIBLE);
                }else {
                    // submitButton stays hidden after this and reappears only when the number text
                    // changes and is 11 characters long again.
                    Toast.makeText(context,"Something Wrong!!!",Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<JsonDefaultMessage> call, Throwable t) {
                // Not resent: the server may have saved the withdrawal already.
                Toast.makeText(context,"Something Wrong!!!",Toast.LENGTH_SHORT).show();
            }
        });
        networkManager.closeConnection();

    }

    private void createPropertyInstance(){
        networkManager=new NetworkManager();
        preference=new LoginSharedPreference(context);
        userClient=networkManager.getClient(UserClient.class);
        paymentClient=networkManager.getClient(PaymentClient.class);

    }



    private void getUserCurrentBalance(){
        int id=preference.getUserid();
        String deviceid=preference.getDeviceid();
        userClient.getUser(id,deviceid).enqueue(new Callback<AppUser>() {
            @Override
            public void onResponse(Call<AppUser> call, Response<AppUser> response) {
                AppUser appUser=response.body();
                // With no body nothing more happens, so neither the error text nor the options
                // appear.
                if (appUser == null) return;
                User_ user_=appUser.getUser();
                // The balance arrives as text, a whole or decimal number; the fraction is dropped.
                currentBalance =(int) Double.parseDouble(user_.getCurrentbalance());
                // controllView runs only after the balance has been parsed, so both spinners are
                // filled from the server value.
                controllView(currentBalance);

            }

            @Override
            public void onFailure(Call<AppUser> call, Throwable t) {

            }
        });
        networkManager.closeConnection();
    }

    private void controllView(int crntBal){
        // The method list is filled before the balance check, so it is loaded even when the
        // balance is under 21.
        loadPaymentOption();
        // Under 21, the smallest amount, only the error text is shown. validLayout is not made
        // visible on this branch.
        if (crntBal<21){
            String errormassage="আপনার একাউন্টে বর্তমানে "+crntBal+" টাকা আছে। নূন্যতম ২১ টাকা অর্জন করুন এবং পূনরায় চেস্টা করুন।";
            errorTV.setVisibility(View.VISIBLE);
            errorTV.setText(errormassage);
        }else{
            errorTV.setVisibility(View.GONE);
            validLayout.setVisibility(View.VISIBLE);
            String msg="আপনার একাউন্টে বর্তমানে "+crntBal+" টাকা আছে।";
            crntBalanceTV.setText(msg);
            loadBalSpinner();
        }


    }
    /**
     * Builds the amount choices from currentBalance, so it must run after that field is set from
     * the server, and it also rewrites that field.
     */
    private void loadBalSpinner(){
        List<String> balanceList=new ArrayList<>();
        int x=1,total=0;
        // Integer division rounds down to the largest multiple of 20 below the balance before
        // Math.round sees it: 73 becomes 60, and 60 becomes 40. This also replaces currentBalance.
        currentBalance =Math.round((currentBalance-1) /20*20);
        // Adds 20*x+1 until the total reaches the rounded balance, so no amount exceeds the
        // balance. For 73 the options are "21", "41", "61", for 60 "21", "41", and a balance of
        // 21 to 40 yields only "21".
        while(total<currentBalance){
            total=20*x;
            balanceList.add(String.valueOf(total+1));
            x++;
        }

        ArrayAdapter<String> arrayAdapter=new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item,balanceList);
        balanceSpiner.setAdapter(arrayAdapter);

    }

    /**
     * Finds every view that the other methods use, and onCreateView calls it before anything else.
     */
    private void getViewById(View view){
        errorTV=view.findViewById(R.id.showErrorTV);
        confirmMsgTV=view.findViewById(R.id.showConfirmMsgTV);
        validLayout=view.findViewById(R.id.validLinearlayout);
        numberET=view.findViewById(R.id.numbertET);
        submitButton=view.findViewById(R.id.nextButton);
        paymentMethodSpiner=view.findViewById(R.id.paymentOptSpnr);
        balanceSpiner=view.findViewById(R.id.balanceOptSpnr);
        crntBalanceTV =view.findViewById(R.id.showCrntBalTV);

    }
}
