/*
 * Passes a successful order-history response, together with the context given at creation, to the
 * activity's parseOrderHistory, which does all the parsing and display.
 */
package ir.belletro.shopapp.activity;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONObject;

class OrderHistoryResponseListener implements Response.Listener<JSONObject> {
    final OrderHistoryActivity orderHistoryActivity;
    final Context context;

    OrderHistoryResponseListener(OrderHistoryActivity orderHistoryActivity, Context context) {
        this.orderHistoryActivity = orderHistoryActivity;
        this.context = context;
    }

    @Override
    public void onResponse(JSONObject response) {
        orderHistoryActivity.parseOrderHistory(context, response);
    }
}
