/*
 * Animation end callback that sets the sign-up form's visibility from the show flag fixed at
 * construction. It pairs with SignupVisibilityAnimatorListener, which handles the progress view.
 */
package ir.belletro.shopapp.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class SignupHideAnimatorListener extends AnimatorListenerAdapter {
    final SignupActivity activity;
    final boolean show;

    SignupHideAnimatorListener(SignupActivity activity, boolean show) {
        this.activity = activity;
        this.show = show;
    }

    /**
     * The form is the inverse of show: hidden while progress shows.
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        int visibility;
        if (show) {
            // GONE rather than INVISIBLE also frees the form's layout space.
            visibility = View.GONE;
        } else {
            visibility = View.VISIBLE;
        }
        activity.formView.setVisibility(visibility);
    }
}
