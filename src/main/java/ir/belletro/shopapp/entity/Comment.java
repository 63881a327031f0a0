/*
 * Holds one user review (name, text, email and date, all as strings) read from JSON; a failed key
 * leaves the remaining fields at their defaults or previous values.
 */
package ir.belletro.shopapp.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class Comment {
    public String Name = "";
    public String Comment = "";
    public String Email = "";
    public String Date = "";

    public void loadJSON(JSONObject jsonObject) {
        try {
            Name = jsonObject.getString("Name");
            Comment = jsonObject.getString("Comment");
            Email = jsonObject.getString("Email");
            Date = jsonObject.getString("Date");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
