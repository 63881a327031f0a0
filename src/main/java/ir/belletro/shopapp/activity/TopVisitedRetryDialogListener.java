/*
 * Retry button of the top-visited error dialog: it dismisses the dialog and then calls the
 * activity's loadData, which takes no context here.
 */
package ir.belletro.shopapp.activity;

import android.content.DialogInterface;

class TopVisitedRetryDialogListener implements DialogInterface.OnClickListener {
	TopVisitedErrorListener listener;

	TopVisitedRetryDialogListener(TopVisitedErrorListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		listener.activity.loadData();
	}
}
