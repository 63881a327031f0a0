/*
 * Handles a failed order-history request: while the activity is still active it shows a connection
 * error dialog whose retry button repeats the load through OrderHistoryRetryClickListener, and
 * whose cancel button only closes the dialog.
 */
package ir.belletro.shopapp.activity;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import ir.belletro.shopapp.R;
import ir.belletro.shopapp.helper.DialogManager;

class OrderHistoryErrorListener implements Response.ErrorListener {
    final OrderHistoryActivity activity;
    final Context context;

    OrderHistoryErrorListener(OrderHistoryActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (activity.isActive()) {
            // Passing this listener to the retry handler gives it both the activity and the
            // context needed to call loadData again.
            DialogManager.showError(context, context.getString(R.string.error_connection_title)
                    , context.getString(R.string.error_connection)
                    , context.getString(R.string.common_retry),
                    new OrderHistoryRetryClickListener(this),
                    context.getString(R.string.common_cancel), null);
        }
    }
}
