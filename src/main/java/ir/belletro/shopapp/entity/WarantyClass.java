/*
 * Reads a warranty option's code, from key WarantyCode, and its title from JSON. A missing key
 * leaves the remaining fields unchanged.
 */
package ir.belletro.shopapp.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class WarantyClass {
    public int Code = 0;
    public String Title = "";

    public void loadJSON(JSONObject object) {
        try {
            Code = object.getInt("WarantyCode");
            Title = object.getString("Title");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
