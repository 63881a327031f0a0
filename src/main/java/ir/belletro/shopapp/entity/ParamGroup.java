/*
 * Reads a parameter group's code and title from JSON. The code comes from key
 * CategoryParamGroupCode, the same key Param reads into its GroupCode.
 */
package ir.belletro.shopapp.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class ParamGroup {
    public int Code = 0;
    public String Title = "";

    public void loadJSON(JSONObject object) {
        try {
            Code = object.getInt("CategoryParamGroupCode");
            Title = object.getString("Title");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
