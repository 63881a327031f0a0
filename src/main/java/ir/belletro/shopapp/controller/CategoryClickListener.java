/*
 * Forwards a tap on a grid cell to the adapter's openCategory, passing the cell's layout position
 * as read at tap time rather than at bind time.
 */
package ir.belletro.shopapp.controller;

import android.view.View;

class CategoryClickListener implements View.OnClickListener {
    final GridCategoryAdapter.GridCategoryViewHolder holder;
    final GridCategoryAdapter adapter;


    CategoryClickListener(GridCategoryAdapter.GridCategoryViewHolder holder, GridCategoryAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.openCategory(holder.getLayoutPosition());
    }
}
