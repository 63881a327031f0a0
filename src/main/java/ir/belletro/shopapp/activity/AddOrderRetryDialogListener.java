/*
 * Retry button of the AddOrderErrorListener dialog: it dismisses the dialog, then calls loadData
 * on that listener's activity with its saved context.
 */
package ir.belletro.shopapp.activity;

import android.content.DialogInterface;

class AddOrderRetryDialogListener implements DialogInterface.OnClickListener {
	AddOrderErrorListener listener;

	AddOrderRetryDialogListener(AddOrderErrorListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		listener.activity.loadData(listener.context);
	}
}
