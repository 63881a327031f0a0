/*
 * Routes a click on a custom view to SpecialOfferActivity.onOptionsItemSelected with the menu item
 * given at construction, as if that item had been chosen.
 */
package ir.belletro.shopapp.activity;

import android.view.MenuItem;
import android.view.View;

class SpecialOfferMenuClickListener implements View.OnClickListener {
	SpecialOfferActivity activity;
	MenuItem item;

	SpecialOfferMenuClickListener(SpecialOfferActivity activity, MenuItem item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		activity.onOptionsItemSelected(item);
	}
}
