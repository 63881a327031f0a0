/*
 * Maps one placed order from a server JSON object onto public fields that callers read after
 * loadJSON. Money amounts stay as the strings the server sent, with nothing parsed or computed
 * here, while codes and the online-payment flag are typed. A failed key lookup stops loading at
 * that key. Fields read before it hold the new values, the rest keep their previous or default
 * values, and the error is only printed.
 */
package ir.belletro.shopapp.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class Order {
    public long Code = 0;
    public String CDate = "";
    public String OldPrice = "";
    public String TotalPrice = "";//پرداختی نهایی
    public String StateTitle = "";
    public String SendCost = "";
    public String TaxPrice = "";
    public String TrackCode = "";
    public String SumVolumeDiscount = "";//جمع تخفیف اورس
    public String SumBasicDiscount = "";//جمع تخفیف ثبت سفارش
    public String LineDiscount = "";//تخفیف خطی
    public String GanjDiscount = "";//تخفیف کارت هدیه
    public String CopounDiscount = "";//کد تخفیف
    public String TotalDiscount = "";//جمع تخفیف
    public boolean PayOnline=false;
    public int AddressCode = 0;
    public int SendWayCode = 0;
    public int TimeCode = 0;

    /**
     * Several fields are read from keys with other names: OldPrice from SumOldPrice,
     * CopounDiscount from CouponDiscount and GanjDiscount from SumGanjCardDiscount.
     */
    public void loadJSON(JSONObject object) {
        try {
            Code = object.getInt("Code");
            CDate = object.getString("CDate");
            OldPrice = object.getString("SumOldPrice");
            TotalPrice = object.getString("TotalPrice");
            StateTitle = object.getString("StateTitle");
            SendCost = object.getString("SendCost");
            TaxPrice = object.getString("TaxPrice");
            TrackCode = object.getString("TrackCode");
            SumVolumeDiscount = object.getString("SumVolumeDiscount");
            SumBasicDiscount = object.getString("SumBasicDiscount");
            LineDiscount = object.getString("LineDiscount");
            CopounDiscount = object.getString("CouponDiscount");
            TotalDiscount = object.getString("TotalDiscount");
            GanjDiscount = object.getString("SumGanjCardDiscount");
            PayOnline = object.getBoolean("PayOnline");
            AddressCode = object.getInt("AddressCode");
            SendWayCode = object.getInt("SendWayCode");
            TimeCode = object.getInt("TimeCode");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
