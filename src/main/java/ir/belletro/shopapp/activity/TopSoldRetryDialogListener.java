/*
 * Retry button of the top-sold error dialog: it dismisses the dialog and then calls the activity's
 * loadData, which takes no context here.
 */
package ir.belletro.shopapp.activity;

import android.content.DialogInterface;

class TopSoldRetryDialogListener implements DialogInterface.OnClickListener {
	TopSoldErrorListener listener;

	TopSoldRetryDialogListener(TopSoldErrorListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		listener.activity.loadData();
	}
}
