/*
 * Removes a row from the compare screen by handing the tapped item's Code to
 * CompareActivity.deleteItemCode; the listener holds no removal logic itself.
 */
package ir.belletro.shopapp.controller;

import android.content.Context;
import android.view.View;

import ir.belletro.shopapp.activity.CompareActivity;
import ir.belletro.shopapp.entity.Item;

import java.util.List;

class CompareDeleteListener implements View.OnClickListener {
    final GridCompareAdapter.CompareItemViewHolder holder;
    final List<Item> items;
    final GridCompareAdapter adapter;
    final Context context;


    CompareDeleteListener(GridCompareAdapter.CompareItemViewHolder holder,
                          GridCompareAdapter adapter, Context context, List<Item> items) {
        this.holder = holder;
        this.adapter = adapter;
        this.context = context;
        this.items = items;
    }

    @Override
    public void onClick(View view) {
        // The cast requires the context to be a CompareActivity; any other context throws
        // ClassCastException on tap.
        CompareActivity activity = (CompareActivity) context;
        // The layout position at tap time indexes the list given at construction.
        Item item = items.get(holder.getLayoutPosition());
        activity.deleteItemCode(item.Code);
    }
}
