package ir.belletro.shopapp.activity;

import android.content.DialogInterface;

/**
 * The retry button of AddOrderConnectionErrorListener's dialog. It also reloads the order data.
 */
class AddOrderRetryDialogListener2 implements DialogInterface.OnClickListener {
	AddOrderConnectionErrorListener listener;

	AddOrderRetryDialogListener2(AddOrderConnectionErrorListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		listener.activity.loadData(listener.context);
	}
}
