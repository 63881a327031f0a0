package ir.belletro.shopapp.controller;

import android.view.View;
import android.widget.AdapterView;

import ir.belletro.shopapp.entity.OrderParams;
import ir.belletro.shopapp.entity.SendTime;

import java.util.List;

/**
 * ItemSelectedListener of Spinner in the SendWay list
 */
class SendWayItemSelectedListener implements AdapterView.OnItemSelectedListener {

    final SendWayAdapter.SendWayViewHolder holder;
    final SendWayAdapter adapter;


    /**
     * Creates a new instance of the class SendWayItemSelectedListener
     *
     * @param holder SendWay Holder
     * @param adapter SendWayAdapter object
     */
    SendWayItemSelectedListener(SendWayAdapter.SendWayViewHolder holder, SendWayAdapter adapter) {

        this.holder = holder;
        this.adapter = adapter;
    }


    /**
     * When an item selected of the SendTime spinner
     *
     * @param parent Parent adapter view
     * @param view View
     * @param position Position of the Spinner
     * @param id Id
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The chosen send time is stored on the shared OrderParams instance used for the order.
        OrderParams orderParams = OrderParams.getInstance();

        // Only the spinner of the selected send way chooses the order's time; the others' times
        // belong to other ways.
        if (holder.getAdapterPosition() != adapter.selectedIndex)
            return;
        try {
            // The spinner position indexes the send times of the current SendWayCode, so the
            // spinner entries must be in the same order as this list.
            List<SendTime> orderSendTimes = adapter.getSendTimesByWay(orderParams.SendWayCode);
            // Any exception, such as a position outside the list, leaves SendTimeCode unchanged.
            orderParams.SendTimeCode = orderSendTimes.get(position).Code;
        } catch (Exception ex) { }
    }

    /**
     * When an item not selected of the SendTime spinner
     *
     * @param parent Parent adapter view
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
