/*
 * Toggles one color in the shared search filter when its grid cell is tapped. It keeps the cell
 * border, the ColorClass status flag and the filter's Colors entry in step, then notifies the
 * adapter's listener. The position is fixed when the listener is built and indexes both Colors and
 * the adapter's colors list.
 */
package ir.belletro.shopapp.controller;

import android.view.View;

import ir.belletro.shopapp.R;
import ir.belletro.shopapp.entity.ColorClass;

class ColorFilterClickListener implements View.OnClickListener {
    final GridColorFilterAdapter adapter;
    final int position;
    final ColorClass colorClass;
    final GridColorFilterAdapter.GridColorViewHolder holder;

    ColorFilterClickListener(GridColorFilterAdapter adapter, int position, GridColorFilterAdapter.GridColorViewHolder holder, ColorClass colorClass) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.colorClass = colorClass;
    }

    @Override
    public void onClick(View v) {
        // A positive Colors entry at this position forces the status to true even if the flag said
        // false. For example, with an entry of 5 and status false, the tap reaches the else branch
        // below and calls setRemoveColor.
        if (adapter.searchFilter.Colors.get(position) > 0) {
            holder.selectContainer.setBackgroundResource(R.drawable.layout_box_border_accent);
            colorClass.setStatus(true);
        }

        // Status false means add: the accent border goes on and the color's Code is stored at this
        // position; otherwise the blank border goes on and the entry is removed.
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
