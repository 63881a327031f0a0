/*
 * Supplies the five main pages of a ViewPager, mapping positions 0 to 4 to the about, profile,
 * basket, category and showcase fragments, in the same order TabManager uses for its tabs. getItem
 * builds a new fragment on each call. Page titles come from string resources only on tablets or in
 * landscape, and are null otherwise. A nested fragment shows a formatted section number read from
 * its arguments.
 */
package ir.belletro.shopapp.struct;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.belletro.shopapp.R;
import ir.belletro.shopapp.fragment.AboutUsFragment;
import ir.belletro.shopapp.fragment.CategoryFragment;
import ir.belletro.shopapp.fragment.ProfileFragment;
import ir.belletro.shopapp.fragment.ShoppingCardFragment;
import ir.belletro.shopapp.fragment.ShowcaseFragment;
import ir.belletro.shopapp.helper.DeviceManager;
import ir.belletro.shopapp.network.MyApplication;

/**
 * A [FragmentPagerAdapter] that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
public class SectionsPagerAdapter extends FragmentPagerAdapter {

    /**
     * These must stay compile-time constants to serve as switch case labels, and must match the
     * tab order in TabManager.
     */
    private final int showcaseIndex = 4;
    private final int categoryIndex = 3;
    private final int basketIndex = 2;
    private final int profileIndex = 1;
    private final int aboutIndex = 0;
    /**
     * Used only to check whether the device is a tablet.
     */
    private AppCompatActivity activity;

    public SectionsPagerAdapter(AppCompatActivity appCompatActivity, FragmentManager fm) {
        super(fm);
        this.activity = appCompatActivity;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position) {
            case aboutIndex:
                fragment = AboutUsFragment.newInstance();
                break;
            case profileIndex:
                fragment = ProfileFragment.newInstance();
                break;
            case basketIndex:
                fragment = ShoppingCardFragment.newInstance();
                break;
            case categoryIndex:
                fragment = CategoryFragment.newInstance();
                break;
            case showcaseIndex:
                fragment = ShowcaseFragment.newInstance();
                break;
            default:
                // Positions outside 0 to 4 yield null; getCount keeps the pager inside that range.
                fragment = null;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Must equal the number of positions handled in getItem.
        return 5;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are only shown on tablets or in landscape
        if (DeviceManager.isPortrait() && !DeviceManager.isTablet(activity))
            return null;
        else {
            // Any position outside 0 to 4 gets an empty title rather than null.
            switch (position) {
                case aboutIndex:
                    return MyApplication.getAppContext().getString(R.string.about_about_label);
                case profileIndex:
                    return MyApplication.getAppContext().getString(R.string.profile_profile_label);
                case basketIndex:
                    return MyApplication.getAppContext().getString(R.string.shoppingcard_shoppingcard_label);
                case categoryIndex:
                    return MyApplication.getAppContext().getString(R.string.category_category_label);
                case showcaseIndex:
                    return MyApplication.getAppContext().getString(R.string.showcase_showcase_home);
                default:
                    return "";
            }
        }
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {
        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        /**
         * Public no-argument constructor, which the framework needs to recreate the fragment.
         */
        public PlaceholderFragment() {
        }

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            // The section number travels in the arguments bundle so it survives fragment
            // recreation.
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_sample, container, false);
            TextView textView = (TextView) rootView.findViewById(R.id.section_label);
            // getArguments is null for a fragment made without newInstance, which would throw
            // here.
            textView.setText(getString(R.string.section_format, getArguments().getInt(ARG_SECTION_NUMBER)));
            return rootView;
        }
    }
}
