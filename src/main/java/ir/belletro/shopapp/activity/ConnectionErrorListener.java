/*
 * Reacts to a failed order detail request by showing an error dialog, but only when the activity's
 * canProceed() returns true. The dialog's retry button uses RetryClickListener, which reloads
 * through this listener's activity and context. Cancel is given a null listener.
 */
package ir.belletro.shopapp.activity;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import ir.belletro.shopapp.R;
import ir.belletro.shopapp.helper.DialogManager;

class ConnectionErrorListener implements Response.ErrorListener {
    final OrderDetailActivity activity;
    final Context context;

    ConnectionErrorListener(OrderDetailActivity activity, Context context){
        this.activity=activity;
        this.context=context;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        if (this.activity.canProceed()){
            DialogManager.showError(this.context,
                    this.context.getString(R.string.error_connection_title),
                    this.context.getString(R.string.error_connection),
                    this.context.getString(R.string.common_retry),
                    new RetryClickListener(this),
                    this.context.getString(R.string.common_cancel),
                    null);
        }
    }
}
