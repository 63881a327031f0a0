/*
 * When a form animation ends, sets LoginActivity's form view to GONE if hide is true and to
 * VISIBLE otherwise, so the final state holds after animating.
 */
package ir.belletro.shopapp.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class LoginFormAnimationListener extends AnimatorListenerAdapter {
	LoginActivity activity;
	boolean hide;

	LoginFormAnimationListener(LoginActivity activity, boolean hide) {
		this.activity = activity;
		this.hide = hide;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		activity.formView.setVisibility(hide ? View.GONE : View.VISIBLE);
	}
}
