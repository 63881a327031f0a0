/*
 * Holds a most-visited item entry read from JSON; unlike the other entities, its fields start as
 * null or 0, and its picture is kept as the raw path.
 */
package ir.belletro.shopapp.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemTopVisited {
    public int ItemCode;
    public String Title;
    public String Picture;
    public String DiscountPercent;
    public int Price;
    public int OriginalPrice;
    public String PriceOld;
    public String OldPrice;

    public void loadJSON(JSONObject jsonObject) {
        try {
            ItemCode = jsonObject.getInt("ItemCode");
            Title = jsonObject.getString("Title");
            Picture = jsonObject.getString("Picture");
            DiscountPercent = jsonObject.getString("DiscountPercent");
            // Price and OriginalPrice are read as ints, so getInt cuts any fractional value;
            // PriceOld and OldPrice stay as text.
            Price = jsonObject.getInt("Price");
            OriginalPrice = jsonObject.getInt("OriginalPrice");
            PriceOld = jsonObject.getString("PriceOld");
            OldPrice = jsonObject.getString("OldPrice");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
