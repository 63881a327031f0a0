/*
 * Offers a retry dialog when the new-items request fails, as long as the screen is alive. Unlike
 * the other error listeners, it keeps no context of its own and reads strings through the
 * activity's context field. Retry reloads via RetryNewItemClickListener.
 */
package ir.belletro.shopapp.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import ir.belletro.shopapp.R;
import ir.belletro.shopapp.helper.DialogManager;

class NewItemErrorListener implements Response.ErrorListener {
    final NewItemActivity activity;

    NewItemErrorListener(NewItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (activity.isAlive()) {
            DialogManager.showError(
                    activity.context,
                    activity.context.getString(R.string.error_connection_title),
                    activity.context.getString(R.string.error_connection),
                    activity.context.getString(R.string.common_retry),
                    new RetryNewItemClickListener(this),
                    activity.context.getString(R.string.common_cancel),
                    null);
        }
    }
}
