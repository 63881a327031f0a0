/*
 * Turns a login reply into a UserLoginTask result, which counts as success only when State is 0.
 */
package ir.belletro.shopapp.activity;

import com.android.volley.Response;

import ir.belletro.shopapp.entity.User;

import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseListener implements Response.Listener<JSONObject> {
	LoginActivity.UserLoginTask task;

	LoginResponseListener(LoginActivity.UserLoginTask task) {
		this.task = task;
	}

	@Override
	public void onResponse(JSONObject response) {
		try {
			// State 0 loads the shared User from the reply and saves it before reporting success.
			// Any other state fails, as does a missing or non-integer field that makes getInt
			// throw JSONException.
			if (response.getInt("State") == 0) {
				User user = User.getInstance();
				user.loadFromJSon(response);
				user.saveUser();
				task.onResult(true);
			} else
				task.onResult(false);

		} catch (JSONException e) {
			task.onResult(false);
		}
	}
}
