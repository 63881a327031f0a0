/*
 * Shows a count on a badge TextView, or hides the badge when the shared User is not authenticated
 * or the count is zero.
 */
package ir.belletro.shopapp.helper;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import ir.belletro.shopapp.entity.User;

public class BadgeManager {
    public static void updateBadge(Context context, TextView txtCounter, int count) {
        if (!User.getInstance().isAuthenticated() || count == 0)
            txtCounter.setVisibility(View.GONE);
        else {
            txtCounter.setText(String.valueOf(count));
            // Visibility is only set when it changes, so an already visible badge just gets new
            // text.
            if (txtCounter.getVisibility() != View.VISIBLE) {
                txtCounter.setVisibility(View.VISIBLE);
            }
        }
    }
}
