/*
 * Routes a click on a custom view to TopSoldActivity.onOptionsItemSelected with the menu item
 * given at construction, as if that item had been chosen.
 */
package ir.belletro.shopapp.activity;

import android.view.MenuItem;
import android.view.View;

class TopSoldMenuClickListener implements View.OnClickListener {
	TopSoldActivity activity;
	MenuItem item;

	TopSoldMenuClickListener(TopSoldActivity activity, MenuItem item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		activity.onOptionsItemSelected(item);
	}
}
