/*
 * Click listener that dismisses the dialog reporting the click, whichever button was pressed.
 */
package ir.belletro.shopapp.helper;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
