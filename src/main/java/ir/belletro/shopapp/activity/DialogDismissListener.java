package ir.belletro.shopapp.activity;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {

    final PayWayErrorListener owner;

    DialogDismissListener(PayWayErrorListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.activity.loadData(owner.context);
    }
}
