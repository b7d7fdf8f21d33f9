/*
 * Shows a list of payments in a RecyclerView, one row per list element. Each row is inflated from
 * payment_status_rvlayout and filled with a serial number, amount, method, date and masked number.
 * The adapter keeps the list reference it was given, so any change to that list shows only after
 * the adapter is notified.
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

public class PaymentListAdapter extends RecyclerView.Adapter<PaymentListAdapter.PaymentListViewHolder> {

    private Context context;
    private List<Paymentlist> paymentlists;

    public PaymentListAdapter(Context context, List<Paymentlist> paymentlists) {
        this.context = context;
        this.paymentlists = paymentlists;
    }

    @NonNull
    @Override
    public PaymentListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.payment_status_rvlayout, parent, false);
        return new PaymentListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PaymentListViewHolder holder, int position) {
        // Concatenating with "" turns the int into a String, so setText shows it as text instead
        // of looking it up as a string resource id; position 0 displays "1".
        holder.sn.setText("" + (position + 1));
        holder.ammount.setText(this.paymentlists.get(position).getAmmount());
        holder.method.setText(this.paymentlists.get(position).getMethod());
        holder.date.setText(this.paymentlists.get(position).getDate());
        // Appends "XX" after the stored number, so a stored 0171 shows as 0171XX.
        holder.number.setText(this.paymentlists.get(position).getNumber() + "XX");
    }

    @Override
    public int getItemCount() {
        return paymentlists.size();
    }

    public class PaymentListViewHolder extends RecyclerView.ViewHolder {
        private TextView sn;
        private TextView ammount;
        private TextView method;
        private TextView date;
        private TextView number;

        public PaymentListViewHolder(View itemView) {
            super(itemView);
            // These views are looked up once here and reused each time the holder is rebound.
            sn = itemView.findViewById(R.id.serialNumberTV);
            ammount = itemView.findViewById(R.id.ammountTV);
            method = itemView.findViewById(R.id.methodTV);
            date = itemView.findViewById(R.id.dateTV);
            number = itemView.findViewById(R.id.numberTV);
        }
    }
}
