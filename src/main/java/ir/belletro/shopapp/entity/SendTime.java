/*
 * Describes a delivery time slot: the send way it belongs to, its own code, a title and a priority
 * number, built directly or from JSON.
 */
package ir.belletro.shopapp.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class SendTime {
    public int SendCode = 0;
    public int Code = 0;
    public String Title = "";
    public int Priority = 0;

    public SendTime(){}

    /**
     * Priority is not an argument here, so it stays 0 unless loadJSON sets it.
     */
    public SendTime(int sendCode, int code, String title) {
        SendCode = sendCode;
        Code = code;
        Title = title;
    }

    public void loadJSON(JSONObject object) {
        try {
            SendCode = object.getInt("SendWayCode");
            Code = object.getInt("Code");
            Title = object.getString("Title");
            Priority = object.getInt("Priority");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
