/*
 * Reads a title and a content string from a JSON object into public fields. A missing key leaves
 * the later field unchanged and prints the error.
 */
package ir.belletro.shopapp.entity;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingPrice {
    public String Title = "";
    public String Content = "";

    public void loadJSON(Context context , JSONObject object) {
        try {
            Title = object.getString("Title");
            Content = object.getString("Content");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
