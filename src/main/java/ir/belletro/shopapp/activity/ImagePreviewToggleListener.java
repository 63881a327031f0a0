/*
 * Toggles ImagePreview's image between fit-to-width and a fixed square, flipping the shared
 * isZoomed flag on each click.
 */
package ir.belletro.shopapp.activity;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

class ImagePreviewToggleListener implements View.OnClickListener {
	ImagePreview activity;

	ImagePreviewToggleListener(ImagePreview activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.isZoomed) {
			DisplayMetrics metrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			activity.previewImage.setLayoutParams(new LinearLayout.LayoutParams(metrics.widthPixels, LinearLayout.LayoutParams.WRAP_CONTENT));
			// Adjusting the view bounds keeps the aspect ratio while the height wraps content,
			// undoing the square size set by the zoom branch.
			activity.previewImage.setAdjustViewBounds(true);
			activity.previewImage.setScaleType(ImageView.ScaleType.FIT_START);
			activity.isZoomed = false;
		} else {
			float scale = activity.getResources().getDisplayMetrics().density;
			// The side is 1024 density-independent pixels, so a screen with density 2.0 gets a
			// 2048 by 2048 pixel square.
			int size = (int) (1024 * scale);
			activity.previewImage.setLayoutParams(new LinearLayout.LayoutParams(size, size));
			activity.isZoomed = true;
		}
	}
}
