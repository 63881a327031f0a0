/*
 * Adds the tapped item row's item to the basket through a BasketManager built on the given
 * context. The index comes from the holder when the tap happens and is applied to the items list
 * passed in, which must mirror the adapter's data to hit the right item.
 */
package ir.belletro.shopapp.controller;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import ir.belletro.shopapp.entity.Item;
import ir.belletro.shopapp.helper.BasketManager;

import java.util.List;

class ItemAddToBasketListener implements View.OnClickListener {
    final GridItemAdapter.GridItemViewHolder holder;
    final List<Item> items;
    final GridItemAdapter adapter;
    final Context context;


    ItemAddToBasketListener(GridItemAdapter.GridItemViewHolder holder,
                            GridItemAdapter adapter, List<Item> items, Context context) {
        this.holder = holder;
        this.adapter = adapter;
        this.items = items;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // getAdapterPosition reflects pending adapter changes and gives NO_POSITION (-1) during
        // removal or rebinding, and then the tap adds nothing.
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION)
            return;
        Item item = items.get(position);
        // Code and State come from the item; the remaining three arguments are zero on every tap.
        new BasketManager(context).addToBasket(item.Code, item.State, 0, 0, 0);
    }
}
