/*
 * Holds a model entry with code, titles, and icon and picture URLs, plus a status flag that the
 * loader does not touch.
 */
package ir.belletro.shopapp.entity;

import android.content.Context;

import ir.belletro.shopapp.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemModel {
    public int ModelCode = 0;
    public String Title = "";
    public String Icon = "";
    public String Picture = "";
    public String LatinTitle = "";
    private boolean status;

    public boolean getStatus() {
        return status;
    }

    /**
     * Boxed parameter: null throws NullPointerException on unboxing.
     */
    public void setStatus(Boolean status) {
        this.status = status;
    }

    public void loadModelJSON(Context context, JSONObject jsonObject) {
        try {
            ModelCode = jsonObject.getInt("ModelCode");
            Title = jsonObject.getString("Title");
            Icon = jsonObject.getString("Icon");
            // The bare folder paths "/userimages/Brand-Icon/" and "/userimages/Brand-Picture/"
            // count as no image, just like an empty value; anything else is appended to imageUrl
            // as given.
            if (Icon.equals("/userimages/Brand-Icon/") || Icon.equals("")){
                Icon = "";
            }
            else {
                Icon = context.getString(R.string.imageUrl) + Icon;
            }

            Picture = jsonObject.getString("Picture");
            if (Picture.equals("/userimages/Brand-Picture/") || Picture.equals("")){
                Picture = "";
            }
            else {
                Picture = context.getString(R.string.imageUrl) + Picture;
            }
            // LatinTitle is read last, so a failure in either image key leaves it unchanged.
            LatinTitle = jsonObject.getString("LatinTitle");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
