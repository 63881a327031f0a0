/*
 * Reads a size option's code, from key SizeCode, and its title from JSON. A missing key leaves the
 * remaining fields unchanged.
 */
package ir.belletro.shopapp.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class SizeClass {
    public int Code = 0;
    public String Title = "";

    public void loadJSON(JSONObject object) {
        try {
            Code = object.getInt("SizeCode");
            Title = object.getString("Title");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
