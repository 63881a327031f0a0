/*
 * Hands a tap on a special-offer cell to the holder's openDetail with the layout position read at
 * tap time, leaving the choice of screen to the holder.
 */
package ir.belletro.shopapp.controller;

import android.view.View;

class SpecialOfferClickListener implements View.OnClickListener {
    final GridSpecialOfferAdapter.GridSpecialOfferViewHolder holder;
    final GridSpecialOfferAdapter adapter;


    SpecialOfferClickListener(GridSpecialOfferAdapter.GridSpecialOfferViewHolder holder,
                              GridSpecialOfferAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        holder.openDetail(holder.getLayoutPosition());
    }
}
