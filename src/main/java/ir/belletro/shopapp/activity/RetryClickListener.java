/*
 * Retry button handler of the connection error dialog. It dismisses the dialog and then calls the
 * order detail activity's loadData again with the stored context.
 */
package ir.belletro.shopapp.activity;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {
    final ConnectionErrorListener connectionErrorListener;

    RetryClickListener(ConnectionErrorListener connectionErrorListener){
        this.connectionErrorListener=connectionErrorListener;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        connectionErrorListener.activity.loadData(connectionErrorListener.context);
    }
}
