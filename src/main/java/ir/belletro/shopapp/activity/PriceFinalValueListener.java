/*
 * Receives the price slider's final range. It stores both ends as strings in searchFilter.PriceMin
 * and PriceMax, then reloads results with the application context.
 */
package ir.belletro.shopapp.activity;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarFinalValueListener;

class PriceFinalValueListener implements OnRangeSeekbarFinalValueListener {
    final FilterSearchActivity activity;

    PriceFinalValueListener(FilterSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void finalValue(Number minValue, Number maxValue) {
        activity.searchFilter.PriceMin = String.valueOf(minValue);
        activity.searchFilter.PriceMax = String.valueOf(maxValue);
        activity.loadData(activity.getApplicationContext());
    }
}
