package ir.belletro.shopapp.activity;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import ir.belletro.shopapp.R;
import ir.belletro.shopapp.helper.DialogManager;

/**
 * The same retry dialog as AddOrderErrorListener, but tied to AfterOrderRetryDialogListener. It is
 * shown only while the activity is alive.
 */
class AfterOrderErrorListener implements Response.ErrorListener {
	AddOrderActivity activity;
	Context context;

	AfterOrderErrorListener(AddOrderActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (activity.isAlive())
			DialogManager.showError(context, context.getString(R.string.error_connection_title), context.getString(R.string.error_connection), context.getString(R.string.common_retry), new AfterOrderRetryDialogListener(this),
					context.getString(R.string.common_cancel), null);
	}
}
