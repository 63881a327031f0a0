/*
 * Keeps tab icons and the action-bar title in step with the tab selected in the TabLayout that
 * TabManager built. On selection it sets the tab's selected icon, the matching ImageView inside
 * the custom tab layout, and the page title. On unselection it restores that ImageView's
 * unselected icon. It reads the icon arrays and the activity directly from the TabManager it was
 * given.
 */
package ir.belletro.shopapp.struct;

import android.support.design.widget.TabLayout;
import android.widget.ImageView;

import ir.belletro.shopapp.R;

class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    final TabManager manager;

    TabSelectionListener(TabManager tabManager) {
        manager = tabManager;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // A position outside 0 to 4 would throw ArrayIndexOutOfBoundsException here, before the
        // switch.
        tab.setIcon(manager.selectedIcons[tab.getPosition()]);
        // Stays 0 for any position not listed, which skips the title update.
        int titleId = 0;
        // 0 about, 1 profile, 2 basket, 3 category, 4 home
        switch (tab.getPosition()) {
            // findViewById searches the whole activity, so each ImageView id must be unique across
            // the five tab layouts.
            case 0:
                titleId = R.string.about_about_label;
                ((ImageView) manager.activity.findViewById(R.id.img_tab_about)).setImageResource(manager.selectedIcons[0]);
                break;
            case 1:
                titleId = R.string.profile_profile_label;
                ((ImageView) manager.activity.findViewById(R.id.img_tab_profile)).setImageResource(manager.selectedIcons[1]);
                break;
            case 2:
                titleId = R.string.shoppingcard_shoppingcard_label;
                ((ImageView) manager.activity.findViewById(R.id.img_tab_badge)).setImageResource(manager.selectedIcons[2]);
                break;
            case 3:
                titleId = R.string.category_category_label;
                ((ImageView) manager.activity.findViewById(R.id.img_tab_category)).setImageResource(manager.selectedIcons[3]);
                break;
            case 4:
                titleId = R.string.showcase_showcase_home;
                ((ImageView) manager.activity.findViewById(R.id.img_tab_home)).setImageResource(manager.selectedIcons[4]);
                break;
        }

        // getSupportActionBar is null when the activity has no action bar, which would throw here.
        if (titleId != 0)
            manager.activity.getSupportActionBar().setTitle(manager.activity.getString(titleId));
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Only the custom layout's ImageView is reset; tab.setIcon is not called here.
        switch (tab.getPosition()) {
            case 0:
                ((ImageView) manager.activity.findViewById(R.id.img_tab_about)).setImageResource(manager.unselectedIcons[0]);
                break;
            case 1:
                ((ImageView) manager.activity.findViewById(R.id.img_tab_profile)).setImageResource(manager.unselectedIcons[1]);
                break;
            case 2:
                ((ImageView) manager.activity.findViewById(R.id.img_tab_badge)).setImageResource(manager.unselectedIcons[2]);
                break;
            case 3:
                ((ImageView) manager.activity.findViewById(R.id.img_tab_category)).setImageResource(manager.unselectedIcons[3]);
                break;
            case 4:
                ((ImageView) manager.activity.findViewById(R.id.img_tab_home)).setImageResource(manager.unselectedIcons[4]);
                break;
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
