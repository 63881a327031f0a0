/*
 * Holds a market's group code, code and title, either passed to the constructor or read from JSON.
 */
package ir.belletro.shopapp.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class Market {
    public int GroupCode = 0;
    public int Code = 0;
    public String Title = "";

    public Market(int GroupCode,int Code,String Title) {
        this.GroupCode = GroupCode;
        this.Code = Code;
        this.Title = Title;
    }

    /**
     * Leaves the defaults 0, 0 and empty for loadJSON to fill.
     */
    public Market() {
    }

    public void loadJSON(JSONObject jsonObject) {
        try {
            GroupCode = jsonObject.getInt("GroupCode");
            // The JSON key MarketCode fills Code.
            Code = jsonObject.getInt("MarketCode");
            Title = jsonObject.getString("Title");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
