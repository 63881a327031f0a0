/*
 * Builds Android alert dialogs, shows them and then restyles them through the private styleDialog.
 * The message is aligned to the start, and the title is centred and recoloured. The button bar is
 * laid out right-to-left. styleDialog looks up views inside the created dialog, so it runs only
 * after builder.show(). showError is not cancelable and can have a negative button. showMessage
 * has a single OK button.
 */
package ir.belletro.shopapp.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import ir.belletro.shopapp.R;

public class DialogManager {

    private static void styleDialog(Context context, AlertDialog dialog) {
        //Align Dialog Message To Start
        TextView messageView = (TextView) dialog.findViewById(android.R.id.message);
        messageView.setGravity(Gravity.START);

        //Centering Dialog Title
        TextView alertTitle = ((TextView) dialog.findViewById(R.id.alertTitle));
        // The title view can be absent, for example when no title was set, so its styling is
        // skipped.
        if (alertTitle != null) {
            alertTitle.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

            //Change Background And Font Color Of Dialog Title
            alertTitle.setBackgroundColor(ContextCompat.getColor(context, R.color.colorDialogTitleBackground));
            alertTitle.setTextColor(ContextCompat.getColor(context, R.color.colorTabIcon));
        }

        //RTL Buttons Orientation
        dialog.getWindow().findViewById(R.id.parentPanel).findViewById(R.id.buttonPanel).setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
    }

    /**
     * If both negative arguments are given, the caller's listener is used. If only the text is
     * given, the button just cancels. If the text is null, no negative button appears even when a
     * listener is passed.
     */
    public static void showError(Context context, String title, String content, String positiveBtnTxt, DialogInterface.OnClickListener positiveBtnClick, String negativeBtnTxt, DialogInterface.OnClickListener negativeBtnClick) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(content);
        // With cancelable false, the back key and outside taps do not dismiss the dialog, so the
        // user must press a button.
        builder.setCancelable(false);

        builder.setPositiveButton(positiveBtnTxt, positiveBtnClick);
        if (negativeBtnTxt != null && negativeBtnClick != null)
            builder.setNegativeButton(negativeBtnTxt, negativeBtnClick);
        else if (negativeBtnTxt != null && negativeBtnClick == null)
            builder.setNegativeButton(negativeBtnTxt, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int i) {
                    dialog.cancel();
                }
            });

        // show() creates the dialog's views, so styleDialog's lookups must come after this call.
        AlertDialog alertDialog = builder.show();

        styleDialog(context, alertDialog);
    }

    public static void showMessage(Context context, String title, String content){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(content);
        builder.setPositiveButton(context.getText(R.string.dialog_button_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {
                // Cancelling closes the dialog without any other action.
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = builder.show();
        styleDialog(context, alertDialog);
    }
}
