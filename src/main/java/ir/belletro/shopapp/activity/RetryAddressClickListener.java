/*
 * Retry button for the address error dialog: closes the dialog, then reloads the addresses through
 * the activity's loadData using the error listener's stored context.
 */
package ir.belletro.shopapp.activity;

import android.content.DialogInterface;

class RetryAddressClickListener implements DialogInterface.OnClickListener {
    final AddressDialogErrorListener holder;

    RetryAddressClickListener(AddressDialogErrorListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        holder.activity.loadData(holder.context);
    }
}
