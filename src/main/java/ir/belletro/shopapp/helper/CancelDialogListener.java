/*
 * Dialog button handler that cancels its dialog, whatever button id arrives.
 */
package ir.belletro.shopapp.helper;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int id) {
        dialogInterface.cancel();
    }
}
