/*
 * Shows a retry-or-cancel connection dialog when the compare request fails. The retry button's
 * RetryCompareClickListener keeps this listener to reach its activity and context, and asks the
 * compare screen to load its data again.
 */
package ir.belletro.shopapp.activity;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import ir.belletro.shopapp.R;
import ir.belletro.shopapp.helper.DialogManager;

class CompareErrorListener implements Response.ErrorListener {
    final CompareActivity activity;
    final Context context;

    CompareErrorListener(CompareActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    /**
     * Unlike the address and detail error listeners, the guard here is the platform's isFinishing
     * rather than a liveness method of the activity.
     */
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // A screen already closed gets no dialog. Only retry gets a listener; cancel gets null.
        if (activity.isFinishing()) {
            return;
        }
        DialogManager.showError(
                context,
                context.getString(R.string.error_connection_title),
                context.getString(R.string.error_connection),
                context.getString(R.string.common_retry),
                new RetryCompareClickListener(this),
                context.getString(R.string.common_cancel),
                null);
    }
}
