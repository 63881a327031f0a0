/*
 * Handles a failed Volley request for the basket. When the basket tab is showing, it pops a
 * connection-error dialog whose retry button reloads the basket through RetryDialogClickListener.
 * The cancel button gets a null listener. Errors that arrive while another tab is showing produce
 * no dialog and no retry.
 */
package ir.belletro.shopapp.fragment;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import ir.belletro.shopapp.R;
import ir.belletro.shopapp.helper.DialogManager;

class ShoppingCardErrorListener implements Response.ErrorListener {
    final ShoppingCardFragment shoppingCardFragment;
    final Context context;

    ShoppingCardErrorListener(ShoppingCardFragment shoppingCardFragment, Context context) {
        this.shoppingCardFragment = shoppingCardFragment;
        this.context = context;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Passing this lets the retry handler read both the fragment and the context from this
        // listener.
        if (shoppingCardFragment.isOnBasketTab())
            DialogManager.showError(context,
                    context.getString(R.string.error_connection_title),
                    context.getString(R.string.error_connection),
                    context.getString(R.string.common_retry),
                    new RetryDialogClickListener(this),
                    context.getString(R.string.common_cancel),
                    null);
    }
}
