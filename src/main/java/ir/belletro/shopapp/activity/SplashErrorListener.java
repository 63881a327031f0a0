/*
 * Shows a connection-error dialog when the splash request fails. Its retry button, through
 * SplashRetryDialogListener, requests the splash data again using this listener's activity and
 * context.
 */
package ir.belletro.shopapp.activity;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import ir.belletro.shopapp.R;
import ir.belletro.shopapp.helper.DialogManager;

class SplashErrorListener implements Response.ErrorListener {
	SplashActivity activity;
	Context context;

	SplashErrorListener(SplashActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		error.getMessage();

		// The dialog is shown on every failure, with no check on the activity's state; the cancel
		// button carries a null listener.
		DialogManager.showError(context, context.getString(R.string.error_connection_title), context.getString(R.string.error_connection), context.getString(R.string.common_retry), new SplashRetryDialogListener(this),
				context.getString(R.string.common_cancel), null);
	}
}
