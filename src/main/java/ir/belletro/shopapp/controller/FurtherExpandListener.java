/*
 * Expands or collapses a row's content text on tap, swapping the icon background to match, then
 * asks the adapter to rebind all rows.
 */
package ir.belletro.shopapp.controller;

import android.view.View;

import ir.belletro.shopapp.R;

class FurtherExpandListener implements View.OnClickListener {
    final GridFurtherAdapter adapter;
    final GridFurtherAdapter.GridItemViewHolder holder;


    FurtherExpandListener(GridFurtherAdapter adapter, GridFurtherAdapter.GridItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Only GONE counts as collapsed; a view that is VISIBLE or INVISIBLE takes the collapse
        // branch and becomes GONE.
        if (holder.contentText.getVisibility() == View.GONE) {
            holder.contentText.setVisibility(View.VISIBLE);
            holder.iconImage.setBackgroundResource(R.drawable.ic_expand_more_black_36dp);
        } else {
            holder.contentText.setVisibility(View.GONE);
            holder.iconImage.setBackgroundResource(R.drawable.ic_expand_less_black_36dp);
        }
        adapter.notifyDataSetChanged();
    }
}
