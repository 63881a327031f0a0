/*
 * Reports any failed login request to the UserLoginTask as an unsuccessful result, without looking
 * at the error.
 */
package ir.belletro.shopapp.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class LoginErrorListener implements Response.ErrorListener {
	LoginActivity.UserLoginTask task;

	LoginErrorListener(LoginActivity.UserLoginTask task) {
		this.task = task;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		task.onResult(false);
	}
}
