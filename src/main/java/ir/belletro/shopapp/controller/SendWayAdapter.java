/*
 * Lists delivery ways as RecyclerView rows, each with a selection switch and a spinner of the
 * delivery times that belong to that way. A time belongs to a way when its SendCode equals the
 * way's Code, and the spinner entries keep the order of the full sendTimes list.
 * updateSelectedSendWay moves the selected index, writes the way's Code and the Code of its first
 * time into the OrderParams singleton, and rebinds the previously selected row so its switch is
 * unchecked. Each holder installs its checked and item-selected listeners once, in its
 * constructor.
 */
package ir.belletro.shopapp.controller;

import android.content.Context;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Switch;
import android.widget.TextView;

import ir.belletro.shopapp.R;
import ir.belletro.shopapp.entity.OrderParams;
import ir.belletro.shopapp.entity.SendTime;
import ir.belletro.shopapp.entity.SendWay;

import java.util.ArrayList;
import java.util.List;

public class SendWayAdapter extends RecyclerView.Adapter<SendWayAdapter.SendWayViewHolder> {

    Context context;
    List<SendWay> sendWays;
    List<SendTime> sendTimes;
    /**
     * Index of the checked row, starting at the first row before any update.
     */
    int selectedIndex = 0;

    public SendWayAdapter(Context c, List<SendWay> sw, List<SendTime> st) {
        this.context = c;
        this.sendWays = sw;
        this.sendTimes = st;
    }

    @Override
    public int getItemCount() {
        return this.sendWays.size();
    }

    @Override
    public void onBindViewHolder(SendWayViewHolder holder, int position) {

        SendWay sendway = this.sendWays.get(position);
        holder.titleView.setText(sendway.Title);

        Switch sw = holder.switchView;
        sw.setChecked((position == selectedIndex) ? true : false);

        //change spinner items
        ArrayList<SendTime> sendTimeList = this.getSendTimesByWay(sendway.Code);
        ArrayList<String> sendTimeStrings = this.getSendTimeTitles(sendTimeList);

        // A new spinner adapter is set on every bind, so a reused holder lists only the times of
        // the way it now shows.
        holder.sendTimesSpinner.setAdapter(this.createSpinnerAdapter(this.context, sendTimeStrings));
    }

    @Override
    public SendWayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.column_sendway_sendway, parent, false);

        return new SendWayViewHolder(view);
    }

    //update selectedIndex , order params singleton and notify some item changed
    public void updateSelectedSendWay(int position) {

        int previousIndex = this.selectedIndex;
        this.selectedIndex = position;

        OrderParams orderParams = OrderParams.getInstance();

        try {
            // The way code is written before the time lookup, so if the way has no times, get(0)
            // throws and the catch runs: SendTimeCode keeps its earlier value while SendWayCode is
            // already new.
            orderParams.SendWayCode = this.sendWays.get(selectedIndex).Code;

            ArrayList<SendTime> sendTimeItems = this.getSendTimesByWay(orderParams.SendWayCode);
            // The first matching time becomes the default; for example, with times whose SendCode
            // values are 1, 2, 1 and a way Code of 1, the first of the two matches is chosen.
            SendTime time = sendTimeItems.get(0);

            orderParams.SendTimeCode = time.Code;
        } catch (Exception err) {
            //do nothing
        }

        try {
            this.notifyItemChanged(previousIndex);
        } catch (Exception err) {
            //do nothing
        }
    }

    public class SendWayViewHolder extends RecyclerView.ViewHolder {

        Switch switchView;
        AppCompatSpinner sendTimesSpinner;
        TextView titleView;

        public SendWayViewHolder(View itemView) {
            super(itemView);

            this.switchView = (Switch) itemView.findViewById(R.id.column_sendway_switch);
            this.titleView = (TextView) itemView.findViewById(R.id.column_sendway_title);
            this.sendTimesSpinner = (AppCompatSpinner) itemView.findViewById(R.id.column_sendway_sendtimes);
            this.switchView.setOnCheckedChangeListener(new SendWayCheckedListener(this, SendWayAdapter.this));
            this.sendTimesSpinner.setOnItemSelectedListener(new SendWayItemSelectedListener(this, SendWayAdapter.this));
        }
    }

    private ArrayAdapter<String> createSpinnerAdapter(Context c, ArrayList<String> titles) {

        ArrayAdapter<String> adapter = new ArrayAdapter<>(c, R.layout.spinner_item_black_medium, titles);

        adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);

        return adapter;
    }

    /**
     * Linear scan over all send times that returns a new list, empty when no time has the given
     * SendCode.
     */
    ArrayList<SendTime> getSendTimesByWay(int sendway) {

        ArrayList<SendTime> sendTimeList = new ArrayList<>();

        for (SendTime item : this.sendTimes) {
            if (item.SendCode == sendway) {
                sendTimeList.add(item);
            }
        }

        return sendTimeList;
    }

    /**
     * Titles keep the order of the given list, so spinner position i names the SendTime at index i
     * of getSendTimesByWay's result.
     */
    private ArrayList<String> getSendTimeTitles(ArrayList<SendTime> sendTimes) {

        ArrayList<String> titles = new ArrayList<>();

        for (SendTime item : sendTimes) {
            titles.add(item.Title);
        }

        return titles;
    }
}
