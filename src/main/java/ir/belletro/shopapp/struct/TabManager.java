/*
 * Sets up a five-tab TabLayout. Each position gets its own custom layout, and a
 * TabSelectionListener is attached to swap icons and the action-bar title. The home tab at
 * position 4 is then selected. The two icon arrays, indexed by tab position, are read by that
 * listener. The TabLayout must already hold five tabs, since getTabAt returns null for a missing
 * position.
 */
package ir.belletro.shopapp.struct;

import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;

import ir.belletro.shopapp.R;

public class TabManager {
    AppCompatActivity activity;
    private final int homeIndex = 4;
    private final int categoryIndex = 3;
    private final int basketIndex = 2;
    private final int profileIndex = 1;
    private final int aboutIndex = 0;

    private int tabCount = 5;

    //First Unselected, Second Selected
    int[] unselectedIcons = {
            R.drawable.ic_information_black_36dp,
            R.drawable.ic_person_black_36dp,
            R.drawable.ic_shopping_cart_black_36dp,
            R.drawable.ic_layers_black_36dp,
            R.drawable.ic_home_black_36dp
    };
    /**
     * Same order as unselectedIcons: position 0 about through 4 home.
     */
    int[] selectedIcons = {
            R.drawable.ic_information_white_36dp,
            R.drawable.ic_person_white_36dp,
            R.drawable.ic_shopping_cart_white_36dp,
            R.drawable.ic_layers_white_36dp,
            R.drawable.ic_home_white_36dp
    };
    private TabLayout tabLayout;

    public TabManager(TabLayout tabLayout, AppCompatActivity appCompatActivity) {
        this.tabLayout = tabLayout;
        this.activity = appCompatActivity;
        setupTabs();
    }

    private void setupTabs() {
        for (int i = 0; i < tabCount; i++) {
            if (i == homeIndex) {
                tabLayout.getTabAt(i).setCustomView(R.layout.tab_home_layout);
            } else if (i == categoryIndex) {
                tabLayout.getTabAt(i).setCustomView(R.layout.tab_category_layout);
            } else if (i == basketIndex) {
                tabLayout.getTabAt(i).setCustomView(R.layout.tab_basket_layout);
            } else if (i == profileIndex) {
                tabLayout.getTabAt(i).setCustomView(R.layout.tab_profile_layout);
            } else if (i == aboutIndex) {
                tabLayout.getTabAt(i).setCustomView(R.layout.tab_about_layout);
            }
        }

        // The listener is added before home is selected, so that selection already fires
        // onTabSelected and sets its icon and title.
        tabLayout.addOnTabSelectedListener(new TabSelectionListener(this));
        tabLayout.getTabAt(homeIndex).select();
    }

    public int getCurrentTabPosition(){
        return tabLayout.getSelectedTabPosition();
    }

    public void selectTab(int position){
        // Any failure, such as a position with no tab, is swallowed and leaves the selection
        // unchanged.
        try {
            tabLayout.getTabAt(position).select();
        } catch (Exception ex){}
    }
}
