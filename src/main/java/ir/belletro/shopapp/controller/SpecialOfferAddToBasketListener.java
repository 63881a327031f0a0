/*
 * Adds the tapped special offer to the basket through a BasketManager built on the activity. Each
 * SpecialOffer taken from the list is assigned to an Item, so an offer is a kind of Item, and its
 * Code and State feed addToBasket directly.
 */
package ir.belletro.shopapp.controller;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import ir.belletro.shopapp.entity.Item;
import ir.belletro.shopapp.entity.SpecialOffer;
import ir.belletro.shopapp.helper.BasketManager;

import java.util.List;

class SpecialOfferAddToBasketListener implements View.OnClickListener {
    final GridSpecialOfferAdapter.GridSpecialOfferViewHolder holder;
    final List<SpecialOffer> items;
    final GridSpecialOfferAdapter adapter;
    final AppCompatActivity activity;


    SpecialOfferAddToBasketListener(GridSpecialOfferAdapter.GridSpecialOfferViewHolder holder,
                                    GridSpecialOfferAdapter adapter, List<SpecialOffer> items,
                                    AppCompatActivity activity) {
        this.holder = holder;
        this.adapter = adapter;
        this.items = items;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // getAdapterPosition reflects pending adapter changes and gives NO_POSITION (-1) while the
        // row is being removed; such a tap adds nothing.
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) return;
        // The index applies to the list passed in at construction, not to the adapter's own data.
        Item item = items.get(position);
        // Only Code and State vary; the three remaining arguments are zero on every tap.
        new BasketManager(activity).addToBasket(item.Code, item.State, 0, 0, 0);
    }
}
