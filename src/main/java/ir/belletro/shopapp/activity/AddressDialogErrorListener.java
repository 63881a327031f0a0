/*
 * Reacts to a failed address request by offering a retry dialog, but only while the address screen
 * reports itself alive. Retry goes through RetryAddressClickListener, which reads this listener's
 * activity and context to reload the addresses; cancel passes no listener.
 */
package ir.belletro.shopapp.activity;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import ir.belletro.shopapp.R;
import ir.belletro.shopapp.helper.DialogManager;

class AddressDialogErrorListener implements Response.ErrorListener {
    final MyAddressActivity activity;
    final Context context;

    AddressDialogErrorListener(MyAddressActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // A screen that is no longer alive gets nothing, so no dialog is built on it.
        if (activity.isAlive()){
            DialogManager.showError(
                    context,
                    context.getString(R.string.error_connection_title),
                    context.getString(R.string.error_connection),
                    context.getString(R.string.common_retry),
                    new RetryAddressClickListener(this),
                    context.getString(R.string.common_cancel),
                    null);
        }
    }
}
