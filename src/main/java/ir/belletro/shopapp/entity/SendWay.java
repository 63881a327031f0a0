/*
 * Describes a delivery method with a code, a title and a cost string, built directly or from JSON.
 */
package ir.belletro.shopapp.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class SendWay {
    public int Code = 0;
    public String Title = "";
    public String Cost = "";

    public SendWay() {
    }

    /**
     * Cost stays "" when an object is built this way, and only loadJSON sets it.
     */
    public SendWay(int code, String title) {
        Code = code;
        Title = title;
    }

    public void loadJSON(JSONObject object) {
        try {
            Code = object.getInt("Code");
            Title = object.getString("Title");
            Cost = object.getString("Cost");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
