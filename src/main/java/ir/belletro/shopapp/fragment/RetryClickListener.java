/*
 * Dialog retry handler: closes the dialog, then calls loadCategories again with the fragment and
 * context stored in the connection error listener that created it.
 */
package ir.belletro.shopapp.fragment;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {
    final ConnectionErrorListener errorListener;

    RetryClickListener(ConnectionErrorListener errorListener) {
        this.errorListener = errorListener;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        errorListener.fragment.loadCategories(errorListener.context);
    }
}
