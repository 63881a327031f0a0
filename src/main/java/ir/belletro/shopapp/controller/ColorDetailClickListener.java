/*
 * Marks the tapped color cell as the adapter's selection, asks every row to rebind against that
 * selection, then reports the position to the adapter's listener.
 */
package ir.belletro.shopapp.controller;

import android.view.View;

class ColorDetailClickListener implements View.OnClickListener {
    final GridColorDetailAdapter adapter;
    final int position;


    ColorDetailClickListener(GridColorDetailAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The position was captured when the listener was built, not read from the holder at tap
        // time.
        adapter.selectedPosition = this.position;
        adapter.notifyDataSetChanged();
        adapter.listener.onItemSelect(position);
    }
}
