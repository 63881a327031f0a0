/*
 * Passes each successful new-items response directly to the activity's parseItems; nothing is
 * parsed or checked here.
 */
package ir.belletro.shopapp.activity;

import com.android.volley.Response;

import org.json.JSONObject;

class NewItemResponseListener implements Response.Listener<JSONObject> {
    final NewItemActivity activity;

    NewItemResponseListener(NewItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        activity.parseItems(jsonObject);
    }
}
