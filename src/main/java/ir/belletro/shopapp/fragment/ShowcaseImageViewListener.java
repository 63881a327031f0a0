/*
 * Image callback that puts a loaded bitmap into one given ImageView of the showcase. A failed load
 * leaves the view unchanged.
 */
package ir.belletro.shopapp.fragment;

import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class ShowcaseImageViewListener implements ImageLoader.ImageListener {
    final ShowcaseFragment showcaseFragment;
    final ImageView imageView;

    ShowcaseImageViewListener(ShowcaseFragment showcaseFragment, ImageView imageView) {
        this.showcaseFragment = showcaseFragment;
        this.imageView = imageView;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // On Volley's immediate call for an uncached image the bitmap is null, so the view is
        // cleared until the real result arrives.
        imageView.setImageBitmap(response.getBitmap());
    }
}
