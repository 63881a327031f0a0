/*
 * Keeps the signed-in user's compare list and the compare floating button in step. The list is
 * User.CompareBasket, which holds item codes as strings. Adding an entry updates the menu badge,
 * saves the user and shows the button, then returns a message for the caller to display. Removing
 * an entry only saves the user, so callers refresh the button afterwards with
 * refreshCompareButton. Every method that takes a Context casts it to Activity and skips any view
 * it cannot find.
 */
package ir.belletro.shopapp.helper;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.TextView;

import ir.belletro.shopapp.R;
import ir.belletro.shopapp.entity.User;

public class CompareManager {

    public static String addToCompareBasket(Context context, long itemCode) {

        // A Context that is not an Activity throws ClassCastException here.
        Activity activity = (Activity) context;

        User user = User.getInstance();
        if (user.isAuthenticated()) {
            boolean exist = false;
            for(String id: user.CompareBasket){
                // Codes are compared as their decimal strings, which matches how they are stored
                // below.
                if (id.equals(String.valueOf(itemCode))) {
                    exist = true;
                    break;
                }
            }

            // Duplicates are rejected, so adding item 42 twice leaves one "42" entry.
            if (!exist) {
                user.CompareBasket.add(String.valueOf(itemCode));

                // The badge is optional on a screen; without it only the list, the saved user and
                // the button change.
                TextView txtCounter = activity.findViewById(R.id.menu_badge);
                if (txtCounter!=null)
                    BadgeManager.updateBadge(context, txtCounter, user.CompareBasket.size());

                user.saveUser();

                CompareManager.updateCompareButton(context, user.CompareBasket.size());
                // The message is returned, not shown; the caller decides how to display it.
                return context.getString(R.string.compare_item_has_added);
            }
            else
                return context.getString(R.string.compare_item_exist);
        }
        else {
            // A signed-out user also loses the compare button.
            hideCompareButton(context);
            return context.getString(R.string.profile_notauth_desc);
        }
    }

    public static void delFromCompareBasket(long itemCode) {
        User user = User.getInstance();
        if (user.isAuthenticated()) {
            for (String id : user.CompareBasket) {
                // Each stored string is parsed and compared numerically to itemCode; an entry that
                // is not a number would throw NumberFormatException.
                if (Long.valueOf(id) == itemCode) {
                    // Only the first match is removed, and breaking straight after the removal
                    // stops the for-each from advancing over the changed collection.
                    user.CompareBasket.remove(id);
                    user.saveUser();
                    break;
                }
            }
        }
    }

    public static void refreshCompareButton(Context context) {
        Activity activity = (Activity) context;

        FloatingActionButton compareButton = activity.findViewById(R.id.button_compare);
        if (compareButton != null){
            // The button is visible only when the user is authenticated and the list is not empty.
            compareButton.setVisibility((User.getInstance().isAuthenticated() && User.getInstance().CompareBasket.size() > 0) ? View.VISIBLE: View.GONE);
        }
    }

    public static void hideCompareButton(Context context) {
        Activity activity = (Activity) context;

        FloatingActionButton compareButton = activity.findViewById(R.id.button_compare);
        if (compareButton != null)
            compareButton.setVisibility( View.GONE);
    }

    public static void updateCompareButton(Context context, int count) {
        Activity activity = (Activity) context;
        FloatingActionButton compareButton = activity.findViewById(R.id.button_compare);
        // Only the count is checked here, not authentication: a count of 0 hides the button and 3
        // shows it.
        if (compareButton != null)
            compareButton.setVisibility(count > 0 ? View.VISIBLE: View.GONE);
    }


}
