/*
 * Holds the server's reply after an order is placed: the order code, a payment status and a bank
 * URL, each filled by loadJSON.
 */
package ir.belletro.shopapp.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class AfterOrder {
    public int OrderCode;
    /**
     * Stays null until loadJSON reads PaymentStatus.
     */
    public Boolean PaymentStatus;
    public String BankUrl = "";
    public Class MOrderList;
    public Class MOrderDetailsList;

    public void loadJSON(JSONObject jsonObject) {
        try {
            OrderCode = jsonObject.getInt("OrderCode");
            PaymentStatus = jsonObject.getBoolean("PaymentStatus");
            BankUrl = jsonObject.getString("BankUrl");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
