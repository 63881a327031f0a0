/*
 * Click handler for an order-history row that resumes payment. It copies the order's address,
 * send-way and time codes into the shared OrderParams singleton and then opens PayWayActivity.
 */
package ir.belletro.shopapp.controller;

import android.content.Intent;
import android.view.View;

import ir.belletro.shopapp.activity.PayWayActivity;
import ir.belletro.shopapp.entity.OrderParams;
import ir.belletro.shopapp.network.MyApplication;

class OpenPayWayListener implements View.OnClickListener {

    final OrderHistoryAdapter adapter;
    final int position;
    final OrderHistoryAdapter.ViewHolder viewHolder;

    OpenPayWayListener(OrderHistoryAdapter adapter, int position, OrderHistoryAdapter.ViewHolder viewHolder) {
        this.adapter = adapter;
        this.position = position;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        // The singleton is filled before startActivity, so the values are already set when the
        // payment screen opens. The position was fixed when the listener was made, and the order's
        // TimeCode is stored as SendTimeCode.
        OrderParams.getInstance().AddressCode = this.adapter.orders.get(this.position).AddressCode;
        OrderParams.getInstance().SendWayCode = this.adapter.orders.get(this.position).SendWayCode;
        OrderParams.getInstance().SendTimeCode = this.adapter.orders.get(this.position).TimeCode;
        Intent intent = new Intent(MyApplication.getAppContext(), PayWayActivity.class);
        // CLEAR_TOP reuses an existing PayWayActivity in the task instead of stacking another;
        // NEW_TASK lets the start succeed from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.viewHolder.context.startActivity(intent);
    }
}
