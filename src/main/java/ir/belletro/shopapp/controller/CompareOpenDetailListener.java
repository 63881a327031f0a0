/*
 * Opens DetailActivity for the tapped compare row, passing the item's Code as the long extra
 * "ItemCode" in a Bundle attached to the intent.
 */
package ir.belletro.shopapp.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import ir.belletro.shopapp.activity.DetailActivity;
import ir.belletro.shopapp.entity.Item;

import java.util.List;

class CompareOpenDetailListener implements View.OnClickListener {
    final GridCompareAdapter.CompareItemViewHolder holder;
    final List<Item> items;
    final GridCompareAdapter adapter;
    final Context context;


    CompareOpenDetailListener(GridCompareAdapter.CompareItemViewHolder holder,
                              GridCompareAdapter adapter, List<Item> items, Context context) {
        this.holder = holder;
        this.adapter = adapter;
        this.items = items;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // The layout position read at tap time picks the item from the list given at construction.
        Item item = items.get(holder.getLayoutPosition());
        Intent showDetailActivity = new Intent(context, DetailActivity.class);
        Bundle b = new Bundle();
        b.putLong("ItemCode", item.Code);
        showDetailActivity.putExtras(b);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, which is
        // not set here, so the context is expected to be an Activity.
        context.startActivity(showDetailActivity);
    }
}
