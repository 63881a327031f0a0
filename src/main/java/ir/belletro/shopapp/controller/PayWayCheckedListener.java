package ir.belletro.shopapp.controller;

import android.widget.CompoundButton;

/**
 * Checked Listener of the switches in the PayWay list
 */
class PayWayCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final PayWayAdapter adapter;
    final PayWayAdapter.PayWayViewHolder holder;


    /**
     * Creates a new instance of the class PayWayCheckedListener
     *
     * @param holder PayWay Holder
     * @param adapter PayWayAdapter object
     */
    PayWayCheckedListener(PayWayAdapter.PayWayViewHolder holder, PayWayAdapter adapter) {

        this.holder = holder;
        this.adapter = adapter;
    }


    /**
     * When switch has been selected or unselected
     *
     * @param buttonView Compound button of Switch
     * @param isChecked Checked status of the switch
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (isChecked) {

            // Turning a switch on makes its row the selected pay way in the adapter.
            adapter.updateSelectedPayWay(holder.getAdapterPosition());
        } else {
            // Turning a switch off is undone for the selected row, so the user cannot clear the
            // current choice; other rows stay off.
            int position = holder.getLayoutPosition();

            if (position != adapter.selectedIndex)
                holder.switchView.setChecked(false);
            else
                holder.switchView.setChecked(true);
        }

    }

}
