/*
 * Handles a failed category request by showing an error dialog with retry and cancel buttons;
 * retry goes through a RetryClickListener, which reloads categories using the fragment and context
 * held here.
 */
package ir.belletro.shopapp.fragment;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import ir.belletro.shopapp.R;
import ir.belletro.shopapp.helper.DialogManager;

class ConnectionErrorListener implements Response.ErrorListener {
    final CategoryFragment fragment;
    final Context context;

    ConnectionErrorListener(CategoryFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        // Cancel has a null listener, and the VolleyError is not inspected.
        DialogManager.showError(context, context.getString(R.string.error_connection_title), context.getString(R.string.error_connection),
                context.getString(R.string.common_retry), new RetryClickListener(this), context.getString(R.string.common_cancel), null
        );
    }
}
