/*
 * Click handler that opens MainPageActivity with the extra "toBasket" set to true. The Intent is
 * built from the application context but started from the activity.
 */
package ir.belletro.shopapp.activity;

import android.content.Intent;
import android.view.View;

import ir.belletro.shopapp.network.MyApplication;

class ShoppingCardClickListener implements View.OnClickListener {
	AddOrderActivity activity;

	ShoppingCardClickListener(AddOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent main = new Intent(MyApplication.getAppContext(), MainPageActivity.class);
		main.putExtra("toBasket", true);
		activity.startActivity(main);
	}
}
