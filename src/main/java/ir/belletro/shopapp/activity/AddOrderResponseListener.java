/*
 * Passes a successful order response, with the context stored at construction, to
 * AddOrderActivity.showAfterOrder, which does all of the handling.
 */
package ir.belletro.shopapp.activity;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONObject;

class AddOrderResponseListener implements Response.Listener<JSONObject> {
	AddOrderActivity activity;
	Context context;

	AddOrderResponseListener(AddOrderActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onResponse(JSONObject response) {
		activity.showAfterOrder(context, response);
	}
}
