/*
 * Gson reply that holds the list of Paymentlist entries found under the JSON key "paymentlist".
 */
package models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JsonPaymentList {
    @SerializedName("paymentlist")
    @Expose
    private List<Paymentlist> paymentlist;

    public List<Paymentlist> getPaymentlist() {
        return paymentlist;
    }

}
