/*
 * Volley success listener that passes each JSON response, together with the context given at
 * construction, to OrderDetailActivity.parseOrderDetails.
 */
package ir.belletro.shopapp.activity;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONObject;

class OrderDetailActivityResponseListener implements Response.Listener<JSONObject> {
    final OrderDetailActivity activity;
    final Context context;

    OrderDetailActivityResponseListener(OrderDetailActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onResponse(JSONObject response) {
        activity.parseOrderDetails(context, response);
    }
}
