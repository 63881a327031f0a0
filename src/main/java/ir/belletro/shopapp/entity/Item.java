/*
 * Holds a product and fills it from five JSON shapes: full details, a comparison row, related
 * items, similar items and showcase entries. Every loader ends the same way, resolving the picture
 * against the imageUrl resource, encoding spaces as %20 and cutting the old price at its last dot.
 * The shapes differ in their code key (ItemCode, Code, RelatedCode, SimilarItemCode) and in
 * whether "/userimages/" is inserted before the picture name.
 */
package ir.belletro.shopapp.entity;

import android.content.Context;

import ir.belletro.shopapp.R;

import org.json.JSONException;
import org.json.JSONObject;

public class Item {
    public long Code = 0;
    public String Title = "";
    public String LatinTitle = "";
    public String Identifier = "";
    public String Desc = "";
    /**
     * Kept as text and, once a loader has trimmed it, without its fraction part.
     */
    public String OldPrice = "";
    public double Price = 0;
    /**
     * Starts as "0" rather than empty; loadCompareJSON does not read it, so after that loader it
     * keeps "0" or its earlier value.
     */
    public String DiscountPercent = "0";
    public boolean IsNew = false;
    public int ModelCode = 0;
    public String ModelTitle = "";
    public double Weight = 0;
    public int ViewCount = 0;
    public String State = "";
    public String Image = "";
    public String Advantages = "";
    public String Disadvantages = "";
    public String Lang = "";

    public Item(){}
    public Item(long Code, String Title, String OldPrice, double Price, String Image){
        this.Code = Code;
        this.Title = Title;
        this.OldPrice = OldPrice;
        this.Price = Price;
        this.Image = Image;
    }

    /**
     * Comparison rows carry Advantages, Disadvantages and State alongside price and picture, but
     * no LatinTitle or DiscountPercent.
     */
    public void loadCompareJSON(Context context, JSONObject jsonObject) {
        try {
            Code = jsonObject.getLong("Code");
            Title = jsonObject.getString("Title");
            // The comparison JSON names the old price BSPrice rather than PriceOld.
            OldPrice = jsonObject.getString("BSPrice");
            Price = jsonObject.getDouble("Price");

            Advantages = jsonObject.getString("Advantages");
            State = jsonObject.getString("State");
            ModelCode = jsonObject.getInt("ModelCode");
            Disadvantages = jsonObject.getString("Disadvantages");


            Image = jsonObject.getString("Picture");
            if (Image.equals("/userimages/") || Image.equals("")){
                Image = "";
            }
            else {
                Image = context.getString(R.string.imageUrl) + Image;
            }
            // Replaces each space with %20 so the path works inside a URL, e.g. "/a b.jpg" becomes
            // "/a%20b.jpg"; an empty Image stays empty.
            Image=Image.replaceAll(" ", "%20");


            // Drops everything from the last dot, e.g. "125000.00" becomes "125000"; a price
            // without a dot is kept as is. This runs only if every earlier key parsed.
            int index = OldPrice.lastIndexOf(".");
            if(index != -1) OldPrice = OldPrice.substring(0, index);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void loadJSON(Context context, JSONObject jsonObject) {
        try {
            Code = jsonObject.getLong("ItemCode");
            Title = jsonObject.getString("Title");
            LatinTitle = jsonObject.getString("LatinTitle");
            Identifier = jsonObject.getString("Identifier");
            // In this shape the description arrives under the Comment key.
            Desc = jsonObject.getString("Comment");
            OldPrice = jsonObject.getString("PriceOld");
            Price = jsonObject.getDouble("Price");
            DiscountPercent = jsonObject.getString("DiscountPercent");
            IsNew = jsonObject.getBoolean("IsNew");
            ModelCode = jsonObject.getInt("ModelCode");
            ModelTitle = jsonObject.getString("ModelTitle");
            Weight = jsonObject.getDouble("Weight");
            ViewCount = jsonObject.getInt("ViewCount");
            State = jsonObject.getString("State");

            Image = jsonObject.getString("Picture");
            if (Image.equals("/userimages/") || Image.equals("")){
                Image = "";
            }
            else {
                Image = context.getString(R.string.imageUrl) + Image;
            }
            Image=Image.replaceAll(" ", "%20");

            int index = OldPrice.lastIndexOf(".");
            if(index != -1) OldPrice = OldPrice.substring(0, index);

            // Advantages and Disadvantages are optional here and default to empty, unlike in
            // loadCompareJSON, where both are required.
            Advantages = jsonObject.has("Advantages") ? jsonObject.getString("Advantages") : "";
            Disadvantages = jsonObject.has("Disadvantages") ? jsonObject.getString("Disadvantages") : "";
            // Lang is required and read last, so a missing Lang throws only after every other
            // field has been set.
            Lang = jsonObject.getString("Lang");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Related items carry their code under RelatedCode and a bare picture name, so "/userimages/"
     * is inserted: "x.jpg" becomes imageUrl + "/userimages/x.jpg".
     */
    public void loadRelatedJSON(Context context, JSONObject jsonObject) {
        try {
            Code = jsonObject.getLong("RelatedCode");
            Title = jsonObject.getString("Title");
            LatinTitle = jsonObject.getString("LatinTitle");
            OldPrice = jsonObject.getString("PriceOld");
            Price = jsonObject.getDouble("Price");
            State = jsonObject.getString("State");
            DiscountPercent = jsonObject.getString("DiscountPercent");
            ModelCode = jsonObject.getInt("ModelCode");
            ModelTitle = jsonObject.getString("ModelTitle");
            Image = jsonObject.getString("Picture");
            if (Image.equals("/userimages/") || Image.equals("")){
                Image = "";
            }
            else {
                Image = context.getString(R.string.imageUrl) + "/userimages/" + Image;
            }
            Image=Image.replaceAll(" ", "%20");

            int index = OldPrice.lastIndexOf(".");
            if(index != -1) OldPrice = OldPrice.substring(0, index);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as loadRelatedJSON, but with the code under SimilarItemCode.
     */
    public void loadSimilarJSON(Context context, JSONObject jsonObject) {
        try {
            Code = jsonObject.getLong("SimilarItemCode");
            Title = jsonObject.getString("Title");
            LatinTitle = jsonObject.getString("LatinTitle");
            OldPrice = jsonObject.getString("PriceOld");
            Price = jsonObject.getDouble("Price");
            State = jsonObject.getString("State");
            DiscountPercent = jsonObject.getString("DiscountPercent");
            ModelCode = jsonObject.getInt("ModelCode");
            ModelTitle = jsonObject.getString("ModelTitle");
            Image = jsonObject.getString("Picture");
            if (Image.equals("/userimages/") || Image.equals("")){
                Image = "";
            }
            else {
                Image = context.getString(R.string.imageUrl) + "/userimages/" + Image;
            }
            Image=Image.replaceAll(" ", "%20");

            int index = OldPrice.lastIndexOf(".");
            if(index != -1) OldPrice = OldPrice.substring(0, index);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The lightest shape: no LatinTitle, model or description, and the picture path is appended to
     * imageUrl as given.
     */
    public void loadShowcaseJSON(Context context, JSONObject jsonObject) {
        try {
            Code = jsonObject.getLong("ItemCode");
            Title = jsonObject.getString("Title");
            OldPrice = jsonObject.getString("PriceOld");
            Price = jsonObject.getDouble("Price");
            State = jsonObject.getString("State");
            DiscountPercent = jsonObject.getString("DiscountPercent");
            Image = jsonObject.getString("Picture");
            if (Image.equals("/userimages/") || Image.equals("")){
                Image = "";
            }
            else {
                Image = context.getString(R.string.imageUrl) + Image;
            }
            Image=Image.replaceAll(" ", "%20");

            int index = OldPrice.lastIndexOf(".");
            if(index != -1) OldPrice = OldPrice.substring(0, index);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
