/*
 * Passes a successful top-sold reply straight to TopSoldActivity.loadItems.
 */
package ir.belletro.shopapp.activity;

import com.android.volley.Response;

import org.json.JSONObject;

class TopSoldResponseListener implements Response.Listener<JSONObject> {
	TopSoldActivity activity;

	TopSoldResponseListener(TopSoldActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		activity.loadItems(response);
	}
}
