package ir.belletro.shopapp.activity;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import ir.belletro.shopapp.R;
import ir.belletro.shopapp.helper.DialogManager;

class ConnectionErrorListener2 implements Response.ErrorListener {
    final SendWayActivity activity;
    final Context context;

    ConnectionErrorListener2(SendWayActivity sendwayactivity, Context context1) {
        activity = sendwayactivity;
        context = context1;
    }

    /**
     * The dialog is shown only while the activity is still alive. Retry reloads through
     * ConnectionRetryListener, and cancel passes no listener.
     */
    @Override
    public void onErrorResponse(VolleyError volleyerror) {
        if (activity.isAlive()) {
            DialogManager.showError(context, context.getString(R.string.error_connection_title), context.getString(R.string.error_connection), context.getString(R.string.common_retry), new ConnectionRetryListener(this), context.getString(R.string.common_cancel), null);
        }
    }
}
