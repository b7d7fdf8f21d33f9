/*
 * Lists one user's payments in a RecyclerView using userdashboard_rvlist_layout. Each row shows a
 * serial number, amount, method and date, with no number column. The adapter holds the list
 * reference passed in, so changes to that list appear only after the adapter is notified.
 */
package com.meldatro.earnmoney.extensions;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldatro.earnmoney.R;

import java.util.List;

import models.Paymentlist;

public class UserPaymentAdapter extends RecyclerView.Adapter<UserPaymentAdapter.PaymentViewHolder> {
    private Context context;
    private List<Paymentlist> paymentlists;

    public UserPaymentAdapter(Context context, List<Paymentlist> paymentlists) {
        this.context = context;
        this.paymentlists = paymentlists;
    }


    @NonNull
    @Override
    public PaymentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.userdashboard_rvlist_layout, parent, false);
        return new PaymentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PaymentViewHolder holder, int position) {
        // "" + (position + 1) builds a String, so setText prints it instead of treating the int as
        // a resource id; position 2 shows "3".
        holder.sn.setText("" + (position + 1));
        holder.ammount.setText(this.paymentlists.get(position).getAmmount());
        holder.method.setText(this.paymentlists.get(position).getMethod());
        holder.date.setText(this.paymentlists.get(position).getDate());
    }

    @Override
    public int getItemCount() {
        // The row count is the current list size, read on each call.
        return paymentlists.size();
    }

    public class PaymentViewHolder extends RecyclerView.ViewHolder {
        private TextView sn;
        private TextView ammount;
        private TextView method;
        private TextView date;

        public PaymentViewHolder(View itemView) {
            super(itemView);
            // These views are found once per holder and reused on every bind.
            sn = itemView.findViewById(R.id.serialNumberTV);
            ammount = itemView.findViewById(R.id.ammountTV);
            method = itemView.findViewById(R.id.methodTV);
            date = itemView.findViewById(R.id.dateTV);
        }
    }
}
