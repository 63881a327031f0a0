/*
 * Ties the coupon switch to the coupon field: checked shows the field, unchecked removes it from
 * the layout with GONE. Hiding the field does not clear its text.
 */
package ir.belletro.shopapp.activity;

import android.view.View;
import android.widget.CompoundButton;

/**
 * The coupon switch shows or hides the coupon field.
 */
class PayWayCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final PayWayActivity activity;

    PayWayCheckedListener(PayWayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.couponView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }
}
