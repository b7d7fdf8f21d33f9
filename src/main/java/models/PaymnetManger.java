/*
 * Wraps a PaymentClient from NetworkManager to submit a withdrawal and to fetch one user's payment
 * list. Each method queues its Retrofit call and returns at once with the field that the matching
 * callback fills, so a value appears only after an earlier call has completed. A network failure
 * shows a short toast through the stored context.
 */
package models;

import android.content.Context;
import android.widget.Toast;

import com.meldatro.earnmoney.Services.PaymentClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymnetManger {
    private Context context;
    private final NetworkManager networkManager;
    private final PaymentClient paymentClient;
    private JsonPaymentList paymentList;
    private JsonDefaultMessage defaultMessage;

    public PaymnetManger(Context context) {
        this.context=context;
        networkManager = new NetworkManager();
        paymentClient = networkManager.getClient(PaymentClient.class);
    }

    public JsonDefaultMessage withdraBalance(WithdrawBody data){
        paymentClient.withdrawBalance(data).enqueue(new Callback<JsonDefaultMessage>() {
            @Override
            public void onResponse(Call<JsonDefaultMessage> call, Response<JsonDefaultMessage> response) {
                // The body is stored even when it is null, as it is for an unsuccessful reply,
                // which overwrites any earlier message.
                defaultMessage=response.body();
            }

            @Override
            public void onFailure(Call<JsonDefaultMessage> call, Throwable t) {
                Toast.makeText(context, "some things wrong", Toast.LENGTH_SHORT).show();
            }
        });
        return defaultMessage;
    }

    public JsonPaymentList getSingleUserAllPayaments(int userid,String deviceid){
        paymentClient.getSingleUserPayments(userid,deviceid).enqueue(new Callback<JsonPaymentList>() {
            @Override
            public void onResponse(Call<JsonPaymentList> call, Response<JsonPaymentList> response) {
                paymentList = response.body();
            }

            @Override
            public void onFailure(Call<JsonPaymentList> call, Throwable t) {
                Toast.makeText(context, "some things wrong", Toast.LENGTH_SHORT).show();
            }
        });
        return paymentList;
    }
}
