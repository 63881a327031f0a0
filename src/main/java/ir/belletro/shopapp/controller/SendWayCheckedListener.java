package ir.belletro.shopapp.controller;

import android.widget.CompoundButton;

/**
 * Checked Listener of the switches in the SendWay list
 */
class SendWayCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final SendWayAdapter adapter;
    final SendWayAdapter.SendWayViewHolder holder;


    /**
     * Creates a new instance of the class SendWayCheckedListener
     *
     * @param holder SendWay Holder
     * @param adapter SendWayAdapter object
     */
    SendWayCheckedListener(SendWayAdapter.SendWayViewHolder holder, SendWayAdapter adapter) {

        this.holder = holder;
        this.adapter = adapter;
    }


    /**
     * When switch has been selected or unselected
     *
     * @param buttonView Compound button of Switch
     * @param isChecked checked status of the switch
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (isChecked) {

            // Turning a switch on makes its row the selected send way in the adapter, with the
            // way's first time, which its spinner then shows too.
            adapter.updateSelectedSendWay(holder.getAdapterPosition());
            holder.sendTimesSpinner.setSelection(0);
        } else {
            // Turning a switch off is undone for the selected row, so one send way always stays
            // chosen; other rows stay off.
            int position = holder.getLayoutPosition();

            if (position != adapter.selectedIndex)
                holder.switchView.setChecked(false);
            else
                holder.switchView.setChecked(true);
        }

    }
}
