/*
 * Describes a slider entry with an image URL and a description, filled directly or from JSON. A
 * missing key ends loading without printing anything.
 */
package ir.belletro.shopapp.entity;

import android.content.Context;

import ir.belletro.shopapp.R;

import org.json.JSONException;
import org.json.JSONObject;

public class Slide {
    public String Image = "";
    public String Description = "";

    public Slide() {
    }

    public Slide(String image, String description) {
        Image = image;
        Description = description;
    }

    public void loadJSON(Context context, JSONObject object) {
        try {
            Image = object.getString("Pic");
            Description = object.getString("Title");
            // No /userimages/ segment is added here, and the server value goes straight after the
            // host. So /userimages/s 1.jpg becomes <imageUrl>/userimages/s 1.jpg, and then
            // <imageUrl>/userimages/s%201.jpg after the next step.
            if (!(Image.equals("/userimages/")||Image.equals(""))) {
                Image = context.getString(R.string.imageUrl) + Image;
            } else {
                Image = "";
            }
            // Only spaces are encoded, and any other character passes through unchanged.
            Image = Image.replaceAll(" ", "%20");
        } catch (JSONException e) {
        }
    }

}
