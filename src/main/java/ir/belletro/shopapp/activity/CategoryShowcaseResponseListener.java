/*
 * Hands a successful category response, along with the context captured at construction, to
 * CategoryShowcaseActivity.parseResponse, which does all parsing and display.
 */
package ir.belletro.shopapp.activity;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONObject;

class CategoryShowcaseResponseListener implements Response.Listener<JSONObject> {
	CategoryShowcaseActivity activity;
	Context context;

	CategoryShowcaseResponseListener(CategoryShowcaseActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onResponse(JSONObject response) {
		activity.parseResponse(context, response);
	}
}
