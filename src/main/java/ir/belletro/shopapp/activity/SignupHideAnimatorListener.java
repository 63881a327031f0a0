package ir.belletro.shopapp.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class SignupHideAnimatorListener extends AnimatorListenerAdapter {
    final SignupActivity activity;
    final boolean show;

    SignupHideAnimatorListener(SignupActivity signupactivity, boolean flag) {
        activity = signupactivity;
        show = flag;
    }

    /**
     * 8 is View.GONE and 0 is View.VISIBLE. The form is the inverse of show: hidden while progress
     * shows.
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        int visibility;
        if (show) {
            visibility = 8;
        } else {
            visibility = 0;
        }
        activity.formView.setVisibility(visibility);
    }
}
