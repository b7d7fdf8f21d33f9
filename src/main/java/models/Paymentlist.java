package models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One payment. In the lists of all users the server leaves the number's last two digits off.
 */
public class Paymentlist {
    @SerializedName("ammount")
    @Expose
    private String ammount;
    @SerializedName("method")
    @Expose
    private String method;
    @SerializedName("number")
    @Expose
    private String number;
    @SerializedName("date")
    @Expose
    private String date;

    public String getAmmount() {
        return ammount;
    }

    public String getMethod() {
        return method;
    }

    public String getNumber() {
        return number;
    }

    public String getDate() {
        return date;
    }

}
