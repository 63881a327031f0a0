/*
 * Retry button for the compare error dialog: dismisses it, then calls loadCompareData with the
 * context the error listener captured.
 */
package ir.belletro.shopapp.activity;

import android.content.DialogInterface;

class RetryCompareClickListener implements DialogInterface.OnClickListener {
    final CompareErrorListener holder;

    RetryCompareClickListener(CompareErrorListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        holder.activity.loadCompareData(holder.context);
    }
}
