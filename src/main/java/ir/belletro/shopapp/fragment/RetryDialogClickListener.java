/*
 * Retry button handler for the basket's connection-error dialog. It closes the dialog, then has
 * the shopping card fragment reload the basket with the error listener's stored context.
 */
package ir.belletro.shopapp.fragment;

import android.content.DialogInterface;

class RetryDialogClickListener implements DialogInterface.OnClickListener {
    final ShoppingCardErrorListener errorListener;

    RetryDialogClickListener(ShoppingCardErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        errorListener.shoppingCardFragment.refreshBasket(errorListener.context);
    }
}
