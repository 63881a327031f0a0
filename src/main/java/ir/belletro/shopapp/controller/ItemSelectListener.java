/*
 * Forwards a tap on an item cell to the holder's own openDetail, passing the layout position read
 * at tap time.
 */
package ir.belletro.shopapp.controller;

import android.view.View;

class ItemSelectListener implements View.OnClickListener {
    final GridItemAdapter.GridItemViewHolder holder;
    final GridItemAdapter adapter;


    ItemSelectListener(GridItemAdapter.GridItemViewHolder holder, GridItemAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        holder.openDetail(holder.getLayoutPosition());
    }
}
