/*
 * Describes a payment option with a code, a title and a picture URL, built directly or from server
 * JSON.
 */
package ir.belletro.shopapp.entity;

import android.content.Context;

import ir.belletro.shopapp.R;

import org.json.JSONException;
import org.json.JSONObject;

public class PayWay {
    public int Code = 0;
    public String Title = "";
    public String Picture = "";

    public PayWay() {

    }
    public PayWay(int code, String title, String picture) {
        Code = code;
        Title = title;
        Picture = picture;
    }

    public void loadJSON(Context context, JSONObject object) {
        try {
            Code = object.getInt("Code");
            Title = object.getString("Title");
            Picture = object.getString("Pic");
            // A picture of "" or a bare "/userimages/" means no image and becomes "". Any other
            // name goes after the image host and /userimages/, so p.png becomes
            // <imageUrl>/userimages/p.png.
            if (!(Picture.equals("/userimages/")||Picture.equals(""))) {
                Picture = context.getString(R.string.imageUrl) + "/userimages/" + Picture;
            } else {
                Picture = "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
