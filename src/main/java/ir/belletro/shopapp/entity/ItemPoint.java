/*
 * Holds up to five titled rating scores for one item, with each score kept as text.
 */
package ir.belletro.shopapp.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemPoint {
    public long ItemCode = 0;
    public String Title1 = "";
    public String Title2 = "";
    public String Title3 = "";
    public String Title4 = "";
    public String Title5 = "";
    public String Point1 = "";
    public String Point2 = "";
    public String Point3 = "";
    public String Point4 = "";
    public String Point5 = "";

    public void loadJSON(JSONObject jsonObject) {
        try {
            Title1 = jsonObject.getString("Title1");
            Title2 = jsonObject.getString("Title2");
            Title3 = jsonObject.getString("Title3");
            Title4 = jsonObject.getString("Title4");
            Title5 = jsonObject.getString("Title5");
            // Each point is read as an int and turned into text, so a JSON value of 4 becomes "4".
            Point1 = String.valueOf(jsonObject.getInt("Point1"));
            Point2 = String.valueOf(jsonObject.getInt("Point2"));
            Point3 = String.valueOf(jsonObject.getInt("Point3"));
            Point4 = String.valueOf(jsonObject.getInt("Point4"));
            Point5 = String.valueOf(jsonObject.getInt("Point5"));

            // A slot with an empty title and a zero score gets an empty score instead of "0", so
            // blank slots hold two empty strings; a titled slot scoring 0 keeps "0".
            if ("".equals(Title1) && "0".equals(Point1)) Point1 = "";
            if ("".equals(Title2) && "0".equals(Point2)) Point2 = "";
            if ("".equals(Title3) && "0".equals(Point3)) Point3 = "";
            if ("".equals(Title4) && "0".equals(Point4)) Point4 = "";
            if ("".equals(Title5) && "0".equals(Point5)) Point5 = "";

            // ItemCode is read last, so any failing title or point key leaves it at its earlier
            // value.
            ItemCode = jsonObject.getLong("ItemCode");
        } catch (JSONException e) {
            e.printStackTrace();
        }}

}
