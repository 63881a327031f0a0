/*
 * Holds one shopping cart line parsed from server JSON, with prices and discounts kept as strings,
 * the chosen color, size and warranty, and an image URL built from a string resource. The Context
 * is needed only to read that resource.
 */
package ir.belletro.shopapp.entity;

import android.content.Context;

import ir.belletro.shopapp.R;

import org.json.JSONException;
import org.json.JSONObject;

public class CardItem {
    /**
     * Identifies the cart line itself, separate from Code, which holds the item it refers to.
     */
    public int CardCode = 0;
    public long Code = 0;
    public String Title = "";
    public String LatinTitle = "";
    public String GreenPrice = "";
    public String RedPrice = "";
    public String TotalPrice = "";
    public String VolumeDiscount = "";
    public String BasicDiscount = "";
    public String Color = "";
    public String Warranty = "";
    public String Size = "";
    public String Weight = "";
    public int Quantity = 0;
    public int TotalQuantity = 0;
    public boolean IsGift = false;
    public int ColorCode = 0;
    public int SizeCode = 0;
    public int WarantyCode = 0;
    public String Image = "";

    public void loadJSON(Context context, JSONObject jsonObject) {
        try {
            CardCode = jsonObject.getInt("CardCode");
            Code = jsonObject.getLong("ItemCode");
            Title = jsonObject.getString("Title");
            LatinTitle = jsonObject.getString("LatinTitle");
            // The JSON's OriginalPrice feeds GreenPrice, and its OldPrice feeds RedPrice.
            GreenPrice = jsonObject.getString("OriginalPrice");
            RedPrice = jsonObject.getString("OldPrice");
            TotalPrice = jsonObject.getString("TotalPrice");
            VolumeDiscount = jsonObject.getString("VolumeDiscount");
            BasicDiscount = jsonObject.getString("BasicDiscount");
            Color = jsonObject.getString("Color");
            Warranty = jsonObject.getString("Warranty");
            Size = jsonObject.getString("Size");
            Weight = jsonObject.getString("Weight");
            Quantity = jsonObject.getInt("Quantity");
            TotalQuantity = jsonObject.getInt("TotalQuantity");
            ColorCode = jsonObject.getInt("ColorCode");
            WarantyCode = jsonObject.getInt("WarantyCode");
            SizeCode = jsonObject.getInt("SizeCode");
            IsGift = jsonObject.getBoolean("IsGift");
            Image = jsonObject.getString("Picture");
            // A bare "/userimages/" or an empty path means no picture and leaves Image empty; any
            // other value is appended to the imageUrl resource unchanged, e.g. "/a.jpg" becomes
            // imageUrl + "/a.jpg".
            if (Image.equals("/userimages/") || Image.equals("")) Image = "";
            else Image = context.getString(R.string.imageUrl) + Image;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
