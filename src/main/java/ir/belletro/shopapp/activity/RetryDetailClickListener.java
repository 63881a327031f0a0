/*
 * Retry button for the detail error dialog: dismisses it first, then asks the detail activity to
 * loadData again with the error listener's context.
 */
package ir.belletro.shopapp.activity;

import android.content.DialogInterface;

class RetryDetailClickListener implements DialogInterface.OnClickListener {
    final DetailErrorListener holder;

    RetryDetailClickListener(DetailErrorListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        holder.activity.loadData(holder.context);
    }
}
