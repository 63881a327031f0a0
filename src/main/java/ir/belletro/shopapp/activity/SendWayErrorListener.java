/*
 * Volley error callback for SendWayActivity requests. When the activity's isAlive check passes, it
 * opens a connection-error dialog through DialogManager. The retry button reloads data through
 * ConnectionRetryListener, and null is passed as the cancel button's listener.
 */
package ir.belletro.shopapp.activity;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import ir.belletro.shopapp.R;
import ir.belletro.shopapp.helper.DialogManager;

class SendWayErrorListener implements Response.ErrorListener {
    final SendWayActivity activity;
    final Context context;

    SendWayErrorListener(SendWayActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (activity.isAlive()) {
            DialogManager.showError(context, context.getString(R.string.error_connection_title), context.getString(R.string.error_connection), context.getString(R.string.common_retry), new ConnectionRetryListener(this), context.getString(R.string.common_cancel), null);
        }
    }
}
