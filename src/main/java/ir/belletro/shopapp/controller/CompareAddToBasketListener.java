/*
 * Adds the tapped compare row's item to the basket through a BasketManager built on the given
 * context. The row index is read from the holder at tap time and indexes the items list handed in.
 * That list must match the adapter's contents for the index to name the right item.
 */
package ir.belletro.shopapp.controller;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import ir.belletro.shopapp.entity.Item;
import ir.belletro.shopapp.helper.BasketManager;

import java.util.List;

class CompareAddToBasketListener implements View.OnClickListener {
    final GridCompareAdapter.CompareItemViewHolder holder;
    final List<Item> items;
    final GridCompareAdapter adapter;
    final Context context;


    CompareAddToBasketListener(GridCompareAdapter.CompareItemViewHolder holder,
                               GridCompareAdapter adapter, List<Item> items, Context context) {
        this.holder = holder;
        this.adapter = adapter;
        this.items = items;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // getAdapterPosition reflects pending adapter changes. It gives NO_POSITION (-1) while the
        // row is being removed or rebound, and then the tap adds nothing.
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION)
            return;
        Item item = items.get(position);
        // Only the item's Code and State come from the row; the other three arguments are zero on
        // every tap.
        new BasketManager(context).addToBasket(item.Code, item.State, 0, 0, 0);
    }
}
