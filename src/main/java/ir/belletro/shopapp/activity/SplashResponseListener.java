/*
 * Any successful splash reply opens the main page; the response body itself is not read.
 */
package ir.belletro.shopapp.activity;

import com.android.volley.Response;

import org.json.JSONObject;

class SplashResponseListener implements Response.Listener<JSONObject> {
	SplashActivity activity;

	SplashResponseListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		activity.openMainPage();
	}
}
