package ir.belletro.shopapp.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens AddOrderActivity, which places the order built from OrderParams.
 */
class PayWayAddOrderClickListener implements View.OnClickListener {

    final PayWayActivity activity;

    PayWayAddOrderClickListener(PayWayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, AddOrderActivity.class);
        // The key "FromPayWay" must match what AddOrderActivity reads.
        intent.putExtra("FromPayWay", true);
        activity.startActivity(intent);
    }
}
