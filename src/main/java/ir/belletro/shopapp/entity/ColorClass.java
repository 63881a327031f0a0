/*
 * Describes one color option of a product: its title, HTML color string, icon and picture URLs,
 * price and item code. It is filled either by the constructor or by one of two JSON loaders;
 * loadCompareJSON also reads ItemCode, while loadJSON leaves ItemCode at its earlier value.
 * Neither loader touches the status flag, which starts false.
 */
package ir.belletro.shopapp.entity;

import android.content.Context;

import ir.belletro.shopapp.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ColorClass {
    public int Code = 0;
    public String Title = "";
    /**
     * White by default, kept until the constructor or a loader supplies HTMLColor.
     */
    public String ActualColor = "#FFF";
    public String Picture = "";
    public String Image = "";
    public double Price = 0;
    public long ItemCode = 0;
    private boolean status;

    public boolean getStatus() {
        return status;
    }

    /**
     * Takes a boxed Boolean, so passing null throws NullPointerException on unboxing.
     */
    public void setStatus(Boolean status) {
        this.status = status;
    }

    public ColorClass(){}

    public ColorClass(int Code, String Title, String ActualColor,String Picture,String Image, double Price, long ItemCode ){
        this.Code =  Code;
        this.Title = Title;
        this.ActualColor = ActualColor;
        this.Picture = Picture;
        this.Image = Image;
        this.Price = Price;
        this.ItemCode = ItemCode;
    }

    public void loadCompareJSON(Context context, JSONObject jsonObject) {
        try {
            Code = jsonObject.getInt("ColorCode");
            Title = jsonObject.getString("ColorTitle");
            ActualColor = jsonObject.getString("HTMLColor");
            ItemCode = jsonObject.getLong("ItemCode");
            Picture = jsonObject.getString("Icon");
            // Icon and picture are resolved differently: the icon gets "/userimages/" inserted
            // before it, e.g. "red.png" becomes imageUrl + "/userimages/red.png", while Picture is
            // appended to imageUrl as given.
            if (Picture.equals("/userimages/") || Picture.equals("")){
                Picture = "";
            }
            else {
                Picture = context.getString(R.string.imageUrl) + "/userimages/" + Picture;
            }

            Image = jsonObject.getString("Picture");
            if (Image.equals("/userimages/") || Image.equals("")){
                Image = "";
            }
            else {
                Image = context.getString(R.string.imageUrl) + Image;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void loadJSON(Context context, JSONObject jsonObject) {
        try {
            Code = jsonObject.getInt("ColorCode");
            Title = jsonObject.getString("ColorTitle");
            ActualColor = jsonObject.getString("HTMLColor");
            Picture = jsonObject.getString("Icon");
            if (Picture.equals("/userimages/") || Picture.equals("")){
                Picture = "";
            }
            else {
                Picture = context.getString(R.string.imageUrl) + "/userimages/" + Picture;
            }

            // Same rule as in loadCompareJSON: the Picture value already carries its path and is
            // appended directly.
            Image = jsonObject.getString("Picture");
            if (Image.equals("/userimages/") || Image.equals("")){
                Image = "";
            }
            else {
                Image = context.getString(R.string.imageUrl) + Image;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
