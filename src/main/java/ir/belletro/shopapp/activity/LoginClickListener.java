/*
 * Starts a login attempt on LoginActivity when the attached view is clicked.
 */
package ir.belletro.shopapp.activity;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
	LoginActivity activity;

	LoginClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.attemptLogin();
	}
}
