/*
 * Retry button of the CategoryShowcaseErrorListener dialog: it dismisses the dialog first, then
 * reloads through that listener's activity and context.
 */
package ir.belletro.shopapp.activity;

import android.content.DialogInterface;

class CategoryShowcaseRetryDialogListener implements DialogInterface.OnClickListener {
	CategoryShowcaseErrorListener listener;

	CategoryShowcaseRetryDialogListener(CategoryShowcaseErrorListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		listener.activity.loadData(listener.context);
	}
}
