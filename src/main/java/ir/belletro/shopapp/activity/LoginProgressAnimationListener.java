/*
 * Works like the form listener but for the progress view: when the animation ends, the view
 * becomes VISIBLE if show is true and GONE otherwise.
 */
package ir.belletro.shopapp.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class LoginProgressAnimationListener extends AnimatorListenerAdapter {
	LoginActivity activity;
	boolean show;

	LoginProgressAnimationListener(LoginActivity activity, boolean show) {
		this.activity = activity;
		this.show = show;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		activity.progressView.setVisibility(show ? View.VISIBLE : View.GONE);
	}
}
