/*
 * Turns a click on a grid category row into the adapter's openCategory call, using the holder's
 * layout position read at click time, so a reused holder opens the row it shows now.
 */
package ir.belletro.shopapp.controller;

import android.view.View;

class GridCategoryClickListener implements View.OnClickListener{

    final GridCategoryAdapter.GridCategoryViewHolder holder;
    final GridCategoryAdapter adapter;

    GridCategoryClickListener(GridCategoryAdapter.GridCategoryViewHolder holder,GridCategoryAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

        this.adapter.openCategory(this.holder.getLayoutPosition());
    }
}
