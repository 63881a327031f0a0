package ir.belletro.shopapp.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields have no initial values, so the Strings are null until assigned.
 */
public class ItemTopVisited {
    public int ItemCode;
    public String Title;
    public String Picture;
    public String DiscountPercent;
    public int Price;
    public int OriginalPrice;
    public String PriceOld;
    public String OldPrice;

    /**
     * A JSONException leaves every field not yet reached at null or 0.
     */
    public void loadJSON(JSONObject jsonObject) {
        try {
            ItemCode = jsonObject.getInt("AddressCode");
            Title = jsonObject.getString("Address");
            Picture = jsonObject.getString("PostalCode");
            DiscountPercent = jsonObject.getString("Tel");
            Price = jsonObject.getInt("Mobile");
            OriginalPrice = jsonObject.getInt("CountryTitle");
            PriceOld = jsonObject.getString("StateTitle");
            OldPrice = jsonObject.getString("Name");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
