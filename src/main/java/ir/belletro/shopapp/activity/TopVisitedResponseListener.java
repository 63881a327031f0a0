/*
 * Passes a successful top-visited reply straight to TopVisitedActivity.loadItems for display.
 */
package ir.belletro.shopapp.activity;

import com.android.volley.Response;

import org.json.JSONObject;

class TopVisitedResponseListener implements Response.Listener<JSONObject> {
	TopVisitedActivity activity;

	TopVisitedResponseListener(TopVisitedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		activity.loadItems(response);
	}
}
