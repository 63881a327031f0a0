/*
 * Holds a product category parsed from JSON in one of two shapes that differ only in the key for
 * the category code: Code for LoadSubCategoryJSON and CtgCode for loadJSON.
 */
package ir.belletro.shopapp.entity;

import android.content.Context;

import ir.belletro.shopapp.R;

import org.json.JSONException;
import org.json.JSONObject;

public class Category {
    public int GroupCode = 0;
    public int MarketCode = 0;
    public String Parent = "";
    public int Code = 0;
    public String Title = "";
    public String Picture = "";
    public int SubCount = 0;
    public int ItemCount = 0;

    public void LoadSubCategoryJSON(Context context, JSONObject jsonObject) {
        try {
            GroupCode = jsonObject.getInt("GroupCode");
            MarketCode = jsonObject.getInt("MarketCode");
            Parent = jsonObject.getString("Parent");
            Code = jsonObject.getInt("Code");
            Title = jsonObject.getString("Title");
            Picture = jsonObject.getString("Picture");
            // SubCount and ItemCount are optional and fall back to 0 when absent, while every
            // other key read here is required.
            SubCount = jsonObject.has("SubCount") ? jsonObject.getInt("SubCount") : 0;
            ItemCount = jsonObject.has("ItemCount") ? jsonObject.getInt("ItemCount") : 0;
            // A non-empty picture name becomes imageUrl + "/userimages/" + name, so the JSON is
            // expected to hold a bare file name; an empty value or the bare "/userimages/" leaves
            // Picture empty.
            if (Picture.equals("/userimages/") || Picture.equals("")) Picture = "";
            else Picture = context.getString(R.string.imageUrl) + "/userimages/" + Picture;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void loadJSON(Context context, JSONObject jsonObject) {
        try {
            GroupCode = jsonObject.getInt("GroupCode");
            MarketCode = jsonObject.getInt("MarketCode");
            Parent = jsonObject.getString("Parent");
            Code = jsonObject.getInt("CtgCode");
            Title = jsonObject.getString("Title");
            Picture = jsonObject.getString("Picture");
            SubCount = jsonObject.has("SubCount") ? jsonObject.getInt("SubCount") : 0;
            ItemCount = jsonObject.has("ItemCount") ? jsonObject.getInt("ItemCount") : 0;
            if (Picture.equals("/userimages/") || Picture.equals("")) Picture = "";
            else Picture = context.getString(R.string.imageUrl) + "/userimages/" + Picture;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
