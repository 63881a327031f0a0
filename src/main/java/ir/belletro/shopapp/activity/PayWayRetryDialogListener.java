/*
 * The retry button of PayWayErrorListener's dialog: it dismisses the dialog, then runs the
 * activity's loadData again with that listener's context.
 */
package ir.belletro.shopapp.activity;

import android.content.DialogInterface;

class PayWayRetryDialogListener implements DialogInterface.OnClickListener {

    final PayWayErrorListener owner;

    PayWayRetryDialogListener(PayWayErrorListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.activity.loadData(owner.context);
    }
}
