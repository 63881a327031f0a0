/*
 * Click handler for an order-history row that opens OrderDetailActivity with the Code of the order
 * at the position fixed when the listener was made.
 */
package ir.belletro.shopapp.controller;

import android.content.Intent;
import android.view.View;

import ir.belletro.shopapp.activity.OrderDetailActivity;
import ir.belletro.shopapp.network.MyApplication;

class OpenOrderDetailListener implements View.OnClickListener {

    final OrderHistoryAdapter adapter;
    final int position;
    final OrderHistoryAdapter.ViewHolder viewHolder;

    OpenOrderDetailListener(OrderHistoryAdapter adapter, int position, OrderHistoryAdapter.ViewHolder viewHolder) {
        this.adapter = adapter;
        this.position = position;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        // The intent is built on the application context but started from the holder's context.
        Intent intent = new Intent(MyApplication.getAppContext(), OrderDetailActivity.class);
        intent.putExtra("OrderCode", this.adapter.orders.get(this.position).Code);
        // CLEAR_TOP returns to an existing OrderDetailActivity in the task by removing the
        // activities above it, rather than stacking a second copy. NEW_TASK lets the start succeed
        // even from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.viewHolder.context.startActivity(intent);
    }
}
