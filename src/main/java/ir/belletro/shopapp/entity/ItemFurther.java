/*
 * Holds one extra information section of a product, a title and content with a Priority number,
 * read from JSON where every key is required.
 */
package ir.belletro.shopapp.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemFurther {
    public int Code = 0;
    public String Title = "";
    public String Content = "";
    public int Priority = 0;
    public String LatinTitle = "";

    public void loadJSON(JSONObject jsonObject) {
        try {
            Code = jsonObject.getInt("Code");
            Title = jsonObject.getString("Title");
            Content = jsonObject.getString("Content");
            Priority = jsonObject.getInt("Priority");
            LatinTitle = jsonObject.getString("LatinTitle");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
