/*
 * Sends a click on a showcase category button to ShowcaseCategoryAdapter.openCategory, using the
 * holder's layout position read when the click happens, so a reused holder opens the row it shows
 * now.
 */
package ir.belletro.shopapp.controller;

import android.view.View;

class ShowcaseCategoryClickListener implements View.OnClickListener {

    final ShowcaseCategoryAdapter.ShowcaseCategoryViewHolder holder;
    final ShowcaseCategoryAdapter adapter;

    ShowcaseCategoryClickListener(ShowcaseCategoryAdapter.ShowcaseCategoryViewHolder holder, ShowcaseCategoryAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.openCategory(holder.getLayoutPosition());
    }
}
