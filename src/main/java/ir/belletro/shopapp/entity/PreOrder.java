/*
 * Holds the price summary of a basket before the order is placed, read from server JSON into
 * string fields exactly as sent, with no totals computed on the client. Loading stops at a missing
 * key: earlier fields take their new values, later ones keep their old values, and the error is
 * printed. GanjDiscount is read from key SumGanjCardDiscount, and every other field from a key
 * with its own name.
 */
package ir.belletro.shopapp.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class PreOrder {
    public String SumOldPrice = "";
    public String SumOfferPrice = "";
    public String SumBasicPrice = "";
    public String SumVolumeDiscount = "";
    public String CouponPrice = "";
    public String LineDiscount = "";
    public String GanjDiscount = "";
    public String TotalDiscountPrice = "";
    public String TaxPrice = "";
    public String SendCost = "";
    public String TotalPrice = "";

    public void loadJSON(JSONObject object) {
        try {
            SumOldPrice = object.getString("SumOldPrice");
            SumOfferPrice = object.getString("SumOfferPrice");
            SumBasicPrice = object.getString("SumBasicPrice");
            SumVolumeDiscount = object.getString("SumVolumeDiscount");
            CouponPrice = object.getString("CouponPrice");
            LineDiscount = object.getString("LineDiscount");
            GanjDiscount = object.getString("SumGanjCardDiscount");
            TotalDiscountPrice = object.getString("TotalDiscountPrice");
            TaxPrice = object.getString("TaxPrice");
            SendCost = object.getString("SendCost");
            TotalPrice = object.getString("TotalPrice");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
