/*
 * Retry button for the new-items error dialog: dismisses it, then calls the activity's
 * loadNewItems, which takes no context argument.
 */
package ir.belletro.shopapp.activity;

import android.content.DialogInterface;

class RetryNewItemClickListener implements DialogInterface.OnClickListener {
    final NewItemErrorListener holder;

    RetryNewItemClickListener(NewItemErrorListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        holder.activity.loadNewItems();
    }
}
