/*
 * Opens OrderDetailActivity for the order held by AddOrderActivity when the attached view is
 * clicked.
 */
package ir.belletro.shopapp.activity;

import android.content.Intent;
import android.view.View;

import ir.belletro.shopapp.network.MyApplication;

class AddOrderOpenDetailListener implements View.OnClickListener {
	AddOrderActivity activity;

	AddOrderOpenDetailListener(AddOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent detail = new Intent(MyApplication.getAppContext(), OrderDetailActivity.class);
		// The order id is read at click time, not at construction, so it is whatever orderId holds
		// when the view is tapped.
		detail.putExtra("OrderCode", activity.orderId);
		activity.startActivity(detail);
	}
}
