/*
 * Swaps LoginActivity for SignupActivity on click, finishing login after starting signup so it no
 * longer sits beneath it.
 */
package ir.belletro.shopapp.activity;

import android.content.Intent;
import android.view.View;

class LoginSignupClickListener implements View.OnClickListener {
	LoginActivity activity;

	LoginSignupClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.startActivity(new Intent(activity, SignupActivity.class));
		activity.finish();
	}
}
