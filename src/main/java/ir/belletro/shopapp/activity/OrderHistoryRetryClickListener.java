/*
 * Retries the order-history load from the error dialog: it closes the dialog and calls loadData
 * again, so a new failure shows a new dialog the same way.
 */
package ir.belletro.shopapp.activity;

import android.content.DialogInterface;

class OrderHistoryRetryClickListener implements DialogInterface.OnClickListener {
    final OrderHistoryErrorListener orderHistoryErrorListener;

    OrderHistoryRetryClickListener(OrderHistoryErrorListener orderHistoryErrorListener) {
        this.orderHistoryErrorListener = orderHistoryErrorListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        orderHistoryErrorListener.activity.loadData(orderHistoryErrorListener.context);
    }
}
