package ir.belletro.shopapp.activity;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import ir.belletro.shopapp.R;
import ir.belletro.shopapp.helper.DialogManager;

/**
 * Handles failed special-offer requests by offering a retry dialog, but only while the activity is
 * still alive.
 */
class SpecialOfferConnectionErrorListener implements Response.ErrorListener {
	SpecialOfferActivity activity;
	Context context;

	SpecialOfferConnectionErrorListener(SpecialOfferActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// The dialog is skipped after the activity is gone, since the dialog needs a live window.
		// Retry is handled by a SpecialOfferRetryClickListener built from this listener.
		if (activity.isAlive())
			DialogManager.showError(context, context.getString(R.string.error_connection_title), context.getString(R.string.error_connection), context.getString(R.string.common_retry), new SpecialOfferRetryClickListener(this),
					context.getString(R.string.common_cancel), null);
	}
}
