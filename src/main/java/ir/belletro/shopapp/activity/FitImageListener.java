package ir.belletro.shopapp.activity;

import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class FitImageListener implements ImageLoader.ImageListener {
    final ColorSelectListener holder;

    FitImageListener(ColorSelectListener holder) {
        this.holder = holder;
    }

    /**
     * Load errors are ignored, so whatever image was shown before stays.
     */
    @Override
    public void onErrorResponse(VolleyError volleyError) {
    }

    /**
     * The loader may call this first at once with no bitmap while the download runs; the shown
     * image is kept until the real bitmap arrives.
     */
    @Override
    public void onResponse(ImageLoader.ImageContainer imageContainer, boolean b) {
        if (imageContainer.getBitmap() == null) {
            return;
        }
        holder.activity.itemImage.setImageBitmap(imageContainer.getBitmap());
        // FIT_XY stretches the bitmap to the view's current bounds without keeping its aspect
        // ratio. Layout params are not changed.
        holder.activity.itemImage.setScaleType(ImageView.ScaleType.FIT_XY);
    }
}
