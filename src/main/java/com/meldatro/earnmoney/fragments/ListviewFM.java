/*
 * Shows either the paid or the unpaid payment list in a recycler view, chosen by the "listtype"
 * string in the fragment arguments. Each choice starts one asynchronous request; when the reply
 * arrives, its entries are wrapped in a new PaymentListAdapter and shown as a vertical list. A
 * missing body or a network error produces a retry toast and leaves the list as it was.
 */
package com.meldatro.earnmoney.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.meldatro.earnmoney.R;
import com.meldatro.earnmoney.Services.PaymentClient;
import com.meldatro.earnmoney.extensions.PaymentListAdapter;

import java.util.List;

import models.JsonPaymentList;
import models.NetworkManager;
import models.Paymentlist;

import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Callback;
import retrofit2.Response;

public class ListviewFM extends Fragment {

    private RecyclerView paymentRV;
    private PaymentListAdapter paymentAdapter;


    private NetworkManager networkManager;
    private PaymentClient paymentClient;
    /**
     * Stored at attach time because the adapter, the layout manager and the toasts are created
     * inside callbacks.
     */
    private Context context;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context=context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_listview_fm, container, false);
        paymentRV=view.findViewById(R.id.allPaymentRV);

        networkManager=new NetworkManager();
        paymentClient=networkManager.getClient(PaymentClient.class);
        // The arguments must carry a "listtype" entry; a value other than "paid" or "unpaid"
        // starts no request and the list stays blank.
        Bundle bundle=getArguments();
        String listtype=bundle.getString("listtype");

        if (listtype.equals("paid")) {
            getPaidList();
        }
        if(listtype.equals("unpaid")) {
            getUnpaidList();
        }

        return view;
    }

    private void getUnpaidList() {
        // The request takes no parameters, unlike the user-specific requests in the other screens.
        Call<JsonPaymentList> call=paymentClient.getUnpaidpaidPayments();
        call.enqueue(new Callback<JsonPaymentList>() {
            @Override
            public void onResponse(Call<JsonPaymentList> call, Response<JsonPaymentList> response) {
                JsonPaymentList jsonPaymentList=response.body();
                // A null body, as on an HTTP error, is passed to onFailure wrapped in an
                // HttpException so it gets the same toast.
                if (jsonPaymentList == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                List<Paymentlist> list=jsonPaymentList.getPaymentlist();
                // A new adapter and layout manager are set on every reply, replacing whatever the
                // view held.
                paymentAdapter=new PaymentListAdapter(context,list);
                paymentRV.setAdapter(paymentAdapter);
                paymentRV.setLayoutManager(new LinearLayoutManager(context));
            }

            @Override
            public void onFailure(Call<JsonPaymentList> call, Throwable t) {
                Toast.makeText(context, "Try Again", Toast.LENGTH_SHORT).show();

            }
        });
        networkManager.closeConnection();
    }

    /**
     * Same flow as getUnpaidList, against the paid endpoint.
     */
    private void getPaidList(){
        Call<JsonPaymentList> call=paymentClient.getPaidPayments();
        call.enqueue(new Callback<JsonPaymentList>() {
            @Override
            public void onResponse(Call<JsonPaymentList> call, Response<JsonPaymentList> response) {
                JsonPaymentList jsonPaymentList=response.body();
                if (jsonPaymentList == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                List<Paymentlist> list=jsonPaymentList.getPaymentlist();
                paymentAdapter=new PaymentListAdapter(context,list);
                paymentRV.setAdapter(paymentAdapter);
                paymentRV.setLayoutManager(new LinearLayoutManager(context));
            }

            @Override
            public void onFailure(Call<JsonPaymentList> call, Throwable t) {
                Toast.makeText(context, "Try Again", Toast.LENGTH_SHORT).show();
            }
        });
        networkManager.closeConnection();
    }
}
