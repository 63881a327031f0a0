/*
 * Turns a failed AddOrderActivity request into a connection-error dialog with retry and cancel
 * buttons. Retry goes to AddOrderRetryDialogListener, which reads this listener's activity and
 * context fields.
 */
package ir.belletro.shopapp.activity;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import ir.belletro.shopapp.R;
import ir.belletro.shopapp.helper.DialogManager;

class AddOrderErrorListener implements Response.ErrorListener {
	AddOrderActivity activity;
	Context context;

	AddOrderErrorListener(AddOrderActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// The dialog is shown only while isAlive() holds; the cancel button gets a null listener
		// of its own.
		if (activity.isAlive())
			DialogManager.showError(context, context.getString(R.string.error_connection_title), context.getString(R.string.error_connection), context.getString(R.string.common_retry), new AddOrderRetryDialogListener(this),
					context.getString(R.string.common_cancel), null);
	}
}
