/*
 * Starts OrderHistoryActivity from the add-order screen; the intent carries no extras, because
 * that screen loads the current user's orders itself.
 */
package ir.belletro.shopapp.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the user's order history.
 */
class OrderHistoriesClickListener implements View.OnClickListener {
	AddOrderActivity activity;

	OrderHistoriesClickListener(AddOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.startActivity(new Intent(activity, OrderHistoryActivity.class));
	}
}
