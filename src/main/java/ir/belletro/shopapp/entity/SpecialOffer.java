/*
 * Extends Item with a countdown. TimeLeft comes from JSON or the constructor and drops by one with
 * each decreaseTimeLeft call, while StoppedTime goes back to 0 on construction and on each load.
 */
package ir.belletro.shopapp.entity;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class SpecialOffer extends Item {

    public int TimeLeft = 0;
    public int StoppedTime = 0;

    public SpecialOffer() {
    }

    public SpecialOffer(long code, String title, String oldPrice, double offerPrice, String image, int timeLeft) {
        super(code, title, oldPrice, offerPrice, image);
        TimeLeft = timeLeft;
        StoppedTime = 0;
    }

    /**
     * There is no lower bound, so calls past zero make TimeLeft negative.
     */
    public void decreaseTimeLeft() {
        TimeLeft--;
    }

    @Override
    public void loadJSON(Context context, JSONObject object) {
        // The inherited fields are filled by Item's showcase loader, not by Item's loadJSON.
        super.loadShowcaseJSON(context,object);
        try {
            TimeLeft = object.getInt("TimeLeft");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StoppedTime = 0;
    }
}
