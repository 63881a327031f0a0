/*
 * Animates a view's layout height from zero toward a fixed target, then gives the final size back
 * to the layout by switching to wrap content.
 */
package ir.belletro.shopapp.activity;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class HeightAnimation extends Animation {
    final View target;
    final int targetHeight;

    HeightAnimation(View v, int targetHeight) {
        this.target = v;
        this.targetHeight = targetHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        int newHeight;
        newHeight = (int) (targetHeight * interpolatedTime);
        if (interpolatedTime == 1)
            newHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        target.getLayoutParams().height = newHeight;
        target.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
