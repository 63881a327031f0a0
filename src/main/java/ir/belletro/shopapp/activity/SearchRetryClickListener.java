package ir.belletro.shopapp.activity;

import android.content.DialogInterface;

class SearchRetryClickListener implements DialogInterface.OnClickListener {
    final SpecialOfferConnectionErrorListener listener;

    SearchRetryClickListener(SpecialOfferConnectionErrorListener specialofferconnectionerrorlistener) {
        listener = specialofferconnectionerrorlistener;
    }

    /**
     * Dismisses the error dialog first, then reloads the special offers with the context the error
     * listener captured.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        listener.activity.loadData(listener.context);
    }
}
