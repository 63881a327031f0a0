/*
 * Reads one product specification parameter from JSON. Both loaders remove every "<br>" substring
 * from the value, so "a<br>b" becomes "ab".
 */
package ir.belletro.shopapp.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class Param {
    public int Code = 0;
    public int GroupCode = 0;
    public long ItemCode = 0;
    public String Title = "";
    public String Value = "";

    public void loadJSON(JSONObject object) {
        try {
            Code = object.getInt("ParamCode");
            GroupCode = object.getInt("CategoryParamGroupCode");
            ItemCode = object.getLong("ItemCode");
            Title = object.getString("ParamTitle");
            Value = object.getString("Value").replace("<br>","");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Reads the same keys as loadJSON but fetches Title before ItemCode. Because a failed lookup
     * stops at that key, this order decides which fields stay unchanged when a key is missing.
     */
    public void loadCompareJSON(JSONObject object){
        try {
            Code = object.getInt("ParamCode");
            GroupCode = object.getInt("CategoryParamGroupCode");
            Title = object.getString("ParamTitle");
            ItemCode = object.getLong("ItemCode");
            Value = object.getString("Value").replace("<br>","");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
