/*
 * Switches a color cell in or out of the search filter on tap, updating the border drawable, the
 * ColorClass flag and the filter together before telling the adapter's listener which position
 * changed. The position is bound at construction.
 */
package ir.belletro.shopapp.controller;

import android.view.View;

import ir.belletro.shopapp.R;
import ir.belletro.shopapp.entity.ColorClass;

class ColorFilterToggleListener implements View.OnClickListener {
    final GridColorFilterAdapter adapter;
    final int position;
    final GridColorFilterAdapter.GridColorViewHolder holder;
    final ColorClass colorClass;

    ColorFilterToggleListener(GridColorFilterAdapter adapter, int position,
                              GridColorFilterAdapter.GridColorViewHolder holder, ColorClass colorClass) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.colorClass = colorClass;
    }

    @Override
    public void onClick(View view) {
        // When the filter already holds a positive value at this position, the flag is set to true
        // first, so the tap always falls into the removal branch. For example, an entry of 3 with
        // the flag false still ends in setRemoveColor and a blank border.
        if (adapter.searchFilter.Colors.get(position) > 0) {
            holder.selectContainer.setBackgroundResource(R.drawable.layout_box_border_accent);
            colorClass.setStatus(true);
        }

        // With the flag false the color's Code is added under this position and the accent border
        // shown; with it true the entry is removed and the border cleared.
        if (!colorClass.getStatus()) {
            holder.selectContainer.setBackgroundResource(R.drawable.layout_box_border_accent);
            adapter.searchFilter.setAddColor(position, adapter.colors.get(position).Code);
            colorClass.setStatus(true);
        } else {
            holder.selectContainer.setBackgroundResource(R.drawable.layout_box_border_blank);
            adapter.searchFilter.setRemoveColor(position);
            colorClass.setStatus(false);
        }
        adapter.listener.onItemSelect(position);
    }
}
