package ir.belletro.shopapp.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class SignupVisibilityAnimatorListener extends AnimatorListenerAdapter {
    final SignupActivity activity;
    final boolean show;

    SignupVisibilityAnimatorListener(SignupActivity signupactivity, boolean flag) {
        activity = signupactivity;
        show = flag;
    }

    /**
     * 0 is View.VISIBLE and 8 is View.GONE. The progress view follows show directly, the opposite
     * of the form.
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        int visibility;
        if (show) {
            visibility = 0;
        } else {
            visibility = 8;
        }
        activity.progressView.setVisibility(visibility);
    }
}
