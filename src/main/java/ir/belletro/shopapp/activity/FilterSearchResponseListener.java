/*
 * Forwards a successful search reply, with the context saved at construction, to
 * FilterSearchActivity.parseSearchResult.
 */
package ir.belletro.shopapp.activity;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONObject;

class FilterSearchResponseListener implements Response.Listener<JSONObject> {
	FilterSearchActivity activity;
	Context context;

	FilterSearchResponseListener(FilterSearchActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onResponse(JSONObject response) {
		activity.parseSearchResult(context, response);
	}
}
