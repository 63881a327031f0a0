/*
 * Animation-end callback for ShoppingFragment's progress bar. Once the animation finishes, the bar
 * becomes VISIBLE or GONE according to the flag fixed at construction.
 */
package ir.belletro.shopapp.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class LoadingAnimatorListener extends AnimatorListenerAdapter {
    final ShoppingFragment shoppingFragment;
    final boolean visible;

    LoadingAnimatorListener(ShoppingFragment shoppingFragment, boolean visible) {
        this.shoppingFragment = shoppingFragment;
        this.visible = visible;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        shoppingFragment.progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
