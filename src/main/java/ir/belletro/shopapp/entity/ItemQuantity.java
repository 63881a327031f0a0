/*
 * Holds one stock combination of color, warranty and size with its price and available quantity,
 * read from JSON.
 */
package ir.belletro.shopapp.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemQuantity {
    public int ColorCode = 0;
    public String Icon = "";
    /**
     * loadJSON does not read this field, so it stays empty after loading.
     */
    public String HtmlColor = "";
    public String ColorTitle = "";
    public int WarantyCode = 0;
    public String WarantyTitle = "";
    public int SizeCode = 0;
    public String SizeTitle = "";
    public double Price = 0;
    public int Quantity = 0;

    public void loadJSON(JSONObject jsonObject) {
        try {
            ColorCode = jsonObject.getInt("ColorCode");
            Icon = jsonObject.getString("Icon");
            ColorTitle = jsonObject.getString("ColorTitle");
            WarantyCode = jsonObject.getInt("WarantyCode");
            WarantyTitle = jsonObject.getString("WarantyTitle");
            SizeCode = jsonObject.getInt("SizeCode");
            Price = jsonObject.getDouble("Price");
            Quantity = jsonObject.getInt("Quantity");
            // SizeTitle is read after Price and Quantity, so a missing SizeTitle still leaves
            // those numbers loaded.
            SizeTitle = jsonObject.getString("SizeTitle");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
