/*
 * Live price slider callback. On each change it reapplies a step of 5000 to the seekbar and writes
 * both range ends into the min and max price labels.
 */
package ir.belletro.shopapp.activity;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

import java.text.DecimalFormat;

class PriceRangeListener implements OnRangeSeekbarChangeListener {
    final FilterSearchActivity activity;

    PriceRangeListener(FilterSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void valueChanged(Number minValue, Number maxValue) {
        activity.priceSeekbar.setSteps(5000F);
        // Digits are grouped by thousands, so 1500000 is shown as 1,500,000 with the locale's
        // separator.
        DecimalFormat decimalFormat = new DecimalFormat("#,###,###,###");
        activity.minPriceText.setText(decimalFormat.format(minValue));
        activity.maxPriceText.setText(decimalFormat.format(maxValue));
    }
}
