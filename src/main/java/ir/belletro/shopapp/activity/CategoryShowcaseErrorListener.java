/*
 * Reacts to a failed CategoryShowcaseActivity request by offering a connection-error dialog with
 * retry and cancel buttons. Unlike the listeners that call isAlive(), this one tests the
 * platform's isFinishing() flag.
 */
package ir.belletro.shopapp.activity;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import ir.belletro.shopapp.R;
import ir.belletro.shopapp.helper.DialogManager;

class CategoryShowcaseErrorListener implements Response.ErrorListener {
	CategoryShowcaseActivity activity;
	Context context;

	CategoryShowcaseErrorListener(CategoryShowcaseActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// A screen already closed gets no dialog. Retry goes to CategoryShowcaseRetryDialogListener,
		// which reuses this listener's activity and context.
		if (activity.isFinishing()) {
			return;
		}
		// The context is the one given at construction, which need not be the activity itself; the
		// cancel button is given a null listener.
		DialogManager.showError(context, context.getString(R.string.error_connection_title), context.getString(R.string.error_connection), context.getString(R.string.common_retry), new CategoryShowcaseRetryDialogListener(this),
				context.getString(R.string.common_cancel), null);
	}
}
