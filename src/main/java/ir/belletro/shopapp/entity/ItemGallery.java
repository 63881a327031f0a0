/*
 * Holds one gallery image URL, built from the Pic key as imageUrl + "/userimages/" + name with
 * spaces encoded as %20.
 */
package ir.belletro.shopapp.entity;

import android.content.Context;

import ir.belletro.shopapp.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemGallery {
    public String Image = "";

    public ItemGallery(){}
    public ItemGallery(String Image) {
        this.Image = Image;
    }

    public void loadJSON(Context context, JSONObject jsonObject) {
        try {
            // If Pic is missing, the exception is swallowed without logging and Image keeps its
            // earlier value.
            Image = jsonObject.getString("Pic");
            if (Image.equals("/userimages/") || Image.equals("")){
                Image = "";
            }
            else {
                Image = context.getString(R.string.imageUrl) + "/userimages/" + Image;
            }
            Image=Image.replaceAll(" ", "%20");
        } catch (JSONException e) {
        }
    }

}
