/*
 * Volley success callback for the order request. It passes the JSON reply, with the context
 * captured at construction, to AddOrderActivity.parseOrderResponse, which does all the parsing.
 */
package ir.belletro.shopapp.activity;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONObject;

class AfterOrderResponseListener implements Response.Listener<JSONObject> {
	AddOrderActivity activity;
	Context context;

	AfterOrderResponseListener(AddOrderActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onResponse(JSONObject response) {
		activity.parseOrderResponse(context, response);
	}
}
