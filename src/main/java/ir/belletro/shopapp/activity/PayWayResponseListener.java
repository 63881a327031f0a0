/*
 * Forwards each successful Volley JSON response, together with the stored context, to
 * PayWayActivity.loadPayWays.
 */
package ir.belletro.shopapp.activity;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Listeners for volley
 */

class PayWayResponseListener implements Response.Listener<JSONObject> {

    final PayWayActivity activity;
    final Context context;

    PayWayResponseListener(PayWayActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onResponse(JSONObject response) {
        // The response is passed on unchecked, so any parsing or validation is left to
        // loadPayWays.
        activity.loadPayWays(context, response);
    }
}
