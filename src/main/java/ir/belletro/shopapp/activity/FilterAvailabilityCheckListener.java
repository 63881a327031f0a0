/*
 * Switch handler on the filter screen. It writes the button's new checked state into
 * searchFilter.UnAvailable as "1" when checked and "0" when not, then reloads results with the
 * application context.
 */
package ir.belletro.shopapp.activity;

import android.widget.CompoundButton;

class FilterAvailabilityCheckListener implements CompoundButton.OnCheckedChangeListener {
    final FilterSearchActivity activity;

    FilterAvailabilityCheckListener(FilterSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.isChecked()) {
            activity.searchFilter.UnAvailable = "1";
        } else {
            activity.searchFilter.UnAvailable = "0";
        }
        activity.loadData(activity.getApplicationContext());
    }
}
