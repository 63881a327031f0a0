package ir.belletro.shopapp.activity;

import android.view.View;

/**
 * Keeps the coupon text for the order and reloads the prices with it.
 */
class PayWayConfirmClickListener implements View.OnClickListener {

    final PayWayActivity activity;

    PayWayConfirmClickListener(PayWayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.orderParams.Copoun = activity.couponText.getText().toString();
        activity.loadData(activity);
    }
}
