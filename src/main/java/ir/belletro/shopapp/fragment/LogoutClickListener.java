/*
 * Logs the user out from the profile screen and refreshes the two badges in the host activity from
 * the User singleton. When the host is MainPageActivity, it then switches to tab 4.
 */
package ir.belletro.shopapp.fragment;

import android.view.View;
import android.widget.TextView;

import ir.belletro.shopapp.R;
import ir.belletro.shopapp.activity.MainPageActivity;
import ir.belletro.shopapp.entity.User;
import ir.belletro.shopapp.helper.BadgeManager;
import ir.belletro.shopapp.helper.UserManager;

class LogoutClickListener implements View.OnClickListener {
    final ProfileFragment fragment;

    LogoutClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View view) {
        UserManager.logout();
        // update menu badge
        TextView menuBadge = (TextView) fragment.getActivity().findViewById(R.id.menu_badge);
        // Badges are read after logout, so they show the post-logout state; the menu badge counts
        // compare-basket entries and the tab badge shows the basket count.
        BadgeManager.updateBadge(fragment.getContext(), menuBadge, User.getInstance().CompareBasket.size());
        // update tab badge
        TextView tabBadge = (TextView) fragment.getActivity().findViewById(R.id.tab_badge);
        BadgeManager.updateBadge(fragment.getContext(), tabBadge, User.getInstance().BasketCount);
        // select tab 4
        if (fragment.getContext() instanceof MainPageActivity) {
            ((MainPageActivity) fragment.getContext()).getTabManager().selectTab(4);
        }
    }
}
