/*
 * Hands each successful Volley JSON reply for the shipping screen to
 * SendWayActivity.parseResponse, along with the context it was built with.
 */
package ir.belletro.shopapp.activity;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONObject;

class SendWayResponseListener implements Response.Listener<JSONObject> {
    final SendWayActivity activity;
    final Context context;

    SendWayResponseListener(SendWayActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }
    @Override
    public void onResponse(JSONObject response) {
        activity.parseResponse(context, response);
    }
}
