package ir.belletro.shopapp.activity;

import android.content.DialogInterface;

/**
 * The retry button of AfterOrderErrorListener's dialog. It loads the saved order again and
 * never places the order again.
 */
class AfterOrderRetryDialogListener implements DialogInterface.OnClickListener {
	AfterOrderErrorListener listener;

	AfterOrderRetryDialogListener(AfterOrderErrorListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		listener.activity.loadOrderDetail(listener.context);
	}
}
