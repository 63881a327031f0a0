/*
 * Image callback that passes each loaded bitmap to the showcase fragment, which adds it as a new
 * view. Load failures are ignored.
 */
package ir.belletro.shopapp.fragment;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class ShowcaseBitmapListener implements ImageLoader.ImageListener {
    final ShowcaseFragment showcaseFragment;

    ShowcaseBitmapListener(ShowcaseFragment showcaseFragment) {
        this.showcaseFragment = showcaseFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // Volley may call this first with isImmediate true and a null bitmap for an uncached
        // image, so addBitmapView can receive null.
        showcaseFragment.addBitmapView(response.getBitmap());
    }
}
