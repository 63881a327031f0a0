/*
 * Shows a connection error dialog with retry and cancel buttons when the payment options request
 * fails, unless the activity is finishing.
 */
package ir.belletro.shopapp.activity;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import ir.belletro.shopapp.R;
import ir.belletro.shopapp.helper.DialogManager;

class PayWayErrorListener implements Response.ErrorListener {
    final PayWayActivity activity;
    final Context context;

    PayWayErrorListener(PayWayActivity act, Context context) {
        activity = act;
        this.context = context;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Retry is handled by a listener that holds this error listener; cancel is given no
        // listener.
        if (activity.canProceed())
            DialogManager.showError(context, context.getString(R.string.error_connection_title),
                context.getString(R.string.error_connection),
                context.getString(R.string.common_retry),
                new PayWayRetryDialogListener(this),
                context.getString(R.string.common_cancel),
                null);
    }
}
