/*
 * Finishes the ImagePreview activity when the attached view is clicked.
 */
package ir.belletro.shopapp.activity;

import android.view.View;

class ImagePreviewCloseListener implements View.OnClickListener {
	ImagePreview activity;

	ImagePreviewCloseListener(ImagePreview activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
