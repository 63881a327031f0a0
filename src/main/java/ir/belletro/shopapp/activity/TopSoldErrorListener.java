/*
 * On a failed TopSoldActivity request, shows a connection-error dialog built from the activity's
 * own context field. Retry is handled by TopSoldRetryDialogListener.
 */
package ir.belletro.shopapp.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import ir.belletro.shopapp.R;
import ir.belletro.shopapp.helper.DialogManager;

class TopSoldErrorListener implements Response.ErrorListener {
	TopSoldActivity activity;

	TopSoldErrorListener(TopSoldActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onErrorResponse(VolleyError error) {
		// The dialog appears only while isReady() is true; otherwise the failure is dropped
		// silently.
		if (activity.isReady()) {
			DialogManager.showError(activity.context, activity.context.getString(R.string.error_connection_title), activity.context.getString(R.string.error_connection), activity.context.getString(R.string.common_retry), new TopSoldRetryDialogListener(this),
					activity.context.getString(R.string.common_cancel), null);
		}
	}
}
