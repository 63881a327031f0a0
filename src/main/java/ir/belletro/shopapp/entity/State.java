/*
 * Reads a state entry from JSON: its code from StateCode, the country it belongs to from
 * CountryCode, and its title.
 */
package ir.belletro.shopapp.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class State {
    public int Code = 0;
    public int CountryCode = 0;
    public String Title = "";

    public void loadJSON(JSONObject object) {
        try {
            Code = object.getInt("StateCode");
            CountryCode = object.getInt("CountryCode");
            Title = object.getString("Title");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
