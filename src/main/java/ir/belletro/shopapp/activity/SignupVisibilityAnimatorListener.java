/*
 * Animation end callback that sets the sign-up progress view's visibility from the show flag fixed
 * when the listener was built. Visibility therefore stays unchanged until the animation completes.
 */
package ir.belletro.shopapp.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class SignupVisibilityAnimatorListener extends AnimatorListenerAdapter {
    final SignupActivity activity;
    final boolean show;

    SignupVisibilityAnimatorListener(SignupActivity activity, boolean show) {
        this.activity = activity;
        this.show = show;
    }

    /**
     * The progress view follows show directly, the opposite of the form.
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        int visibility;
        if (show) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        activity.progressView.setVisibility(visibility);
    }
}
