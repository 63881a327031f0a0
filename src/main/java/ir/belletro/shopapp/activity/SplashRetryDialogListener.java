/*
 * Retry button of the splash error dialog: it dismisses the dialog, then calls requestSplashData
 * again with the error listener's saved context.
 */
package ir.belletro.shopapp.activity;

import android.content.DialogInterface;

class SplashRetryDialogListener implements DialogInterface.OnClickListener {
	SplashErrorListener listener;

	SplashRetryDialogListener(SplashErrorListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		listener.activity.requestSplashData(listener.context);
	}
}
