/*
 * Receives the Volley image load for ImagePreview and shows the bitmap fitted to the screen width.
 * It also resets the isZoomed flag that ImagePreviewToggleListener reads.
 */
package ir.belletro.shopapp.activity;

import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class ImagePreviewImageListener implements com.android.volley.toolbox.ImageLoader.ImageListener {
	ImagePreview activity;

	ImagePreviewImageListener(ImagePreview activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
		// The width comes from the default display's pixel width and the height wraps content;
		// FIT_START aligns the image to the top-left.
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		activity.previewImage.setLayoutParams(new LinearLayout.LayoutParams(metrics.widthPixels, LinearLayout.LayoutParams.WRAP_CONTENT));
		activity.previewImage.setScaleType(ImageView.ScaleType.FIT_START);
		activity.previewImage.setImageBitmap(response.getBitmap());
		activity.isZoomed = false;
	}

	@Override
	public void onErrorResponse(VolleyError error) {

	}
}
