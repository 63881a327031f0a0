/*
 * Closes CategoryShowcaseActivity when the attached view is clicked.
 */
package ir.belletro.shopapp.activity;

import android.view.View;

class CategoryShowcaseCloseListener implements View.OnClickListener {
	CategoryShowcaseActivity activity;

	CategoryShowcaseCloseListener(CategoryShowcaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
