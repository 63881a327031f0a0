/*
 * Moves from CompareActivity to SearchActivity when the attached view is clicked.
 */
package ir.belletro.shopapp.activity;

import android.content.Intent;
import android.view.View;

class CompareSearchClickListener implements View.OnClickListener {
	CompareActivity activity;

	CompareSearchClickListener(CompareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.startActivity(new Intent(activity, SearchActivity.class));
		// Finishing after the new activity starts takes CompareActivity off the back stack, so
		// going back from search does not return to it.
		activity.finish();
	}
}
