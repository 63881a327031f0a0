/*
 * Retry handler for the special-offer connection-error dialog. It dismisses the dialog, then calls
 * the activity's loadData with the context held by SpecialOfferConnectionErrorListener.
 */
package ir.belletro.shopapp.activity;

import android.content.DialogInterface;

class SpecialOfferRetryClickListener implements DialogInterface.OnClickListener {
    final SpecialOfferConnectionErrorListener listener;

    SpecialOfferRetryClickListener(SpecialOfferConnectionErrorListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        listener.activity.loadData(listener.context);
    }
}
