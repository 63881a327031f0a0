/*
 * Retry button handler for the showcase's connection-error dialog. It closes the dialog and
 * reloads the showcase using the context held by the error listener that created it.
 */
package ir.belletro.shopapp.fragment;

import android.content.DialogInterface;

class ShowcaseRetryDialogClickListener implements DialogInterface.OnClickListener {
    final ShowcaseErrorListener errorListener;

    ShowcaseRetryDialogClickListener(ShowcaseErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        errorListener.showcaseFragment.loadShowcase(errorListener.context);
    }
}
