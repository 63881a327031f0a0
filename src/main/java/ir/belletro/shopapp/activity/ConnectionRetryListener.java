/*
 * Retry button handler for the dialog opened by SendWayErrorListener. It dismisses the dialog,
 * then reloads SendWayActivity data with that listener's stored context.
 */
package ir.belletro.shopapp.activity;

import android.content.DialogInterface;

class ConnectionRetryListener implements DialogInterface.OnClickListener {
    final SendWayErrorListener listener;

    ConnectionRetryListener(SendWayErrorListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        listener.activity.loadData(listener.context);
    }
}
