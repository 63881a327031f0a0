/*
 * Starts a login from the keyboard's editor action.
 */
package ir.belletro.shopapp.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import ir.belletro.shopapp.R;

class LoginEditorActionListener implements TextView.OnEditorActionListener {
	LoginActivity activity;

	LoginEditorActionListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
		// Only the id R.id.login_loginbutton or IME_NULL triggers a login. Returning true marks
		// the action consumed, and any other id falls through to default handling.
		if (id == R.id.login_loginbutton || id == EditorInfo.IME_NULL) {
			activity.attemptLogin();
			return true;
		}
		return false;
	}
}
