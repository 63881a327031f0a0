package ir.belletro.shopapp.activity;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarFinalValueListener;

class PriceFinalValueListener implements OnRangeSeekbarFinalValueListener {
    final FilterSearchActivity activity;

    PriceFinalValueListener(FilterSearchActivity filtersearchactivity) {
        activity = filtersearchactivity;
    }

    /**
     * Fires only when a thumb is released, so dragging itself never triggers a reload. The bounds
     * are stored as strings.
     */
    @Override
    public void finalValue(Number number, Number number1) {
        activity.searchFilter.PriceMin = String.valueOf(number);
        activity.searchFilter.PriceMax = String.valueOf(number1);
        activity.loadData(activity.getApplicationContext());
    }
}
