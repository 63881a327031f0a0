package ir.belletro.shopapp.activity;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

import java.text.DecimalFormat;

class PriceRangeListener implements OnRangeSeekbarChangeListener {
    final FilterSearchActivity activity;

    PriceRangeListener(FilterSearchActivity filtersearchactivity) {
        activity = filtersearchactivity;
    }

    /**
     * Fires while dragging and only updates the labels. The step of 5000 is reapplied on every
     * change; for example 1250000 shows as "1,250,000".
     */
    @Override
    public void valueChanged(Number number, Number number1) {
        activity.priceSeekbar.setSteps(5000F);
        DecimalFormat decimalformat = new DecimalFormat("#,###,###,###");
        activity.minPriceText.setText(decimalformat.format(number));
        activity.maxPriceText.setText(decimalformat.format(number1));
    }
}
