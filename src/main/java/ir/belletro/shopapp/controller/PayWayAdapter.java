/*
 * Lists payment ways as RecyclerView rows with a switch each, and keeps one selected row in
 * selectedIndex. onBindViewHolder checks the switch only on the selected row and loads the way's
 * icon through the Volley image loader. Each holder installs a PayWayCheckedListener on its
 * switch. updateSelectedPayWay moves the selection, copies the chosen way's Code into the
 * OrderParams singleton and rebinds the previously selected row.
 */
package ir.belletro.shopapp.controller;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;

import ir.belletro.shopapp.R;
import ir.belletro.shopapp.entity.OrderParams;
import ir.belletro.shopapp.entity.PayWay;
import ir.belletro.shopapp.network.VolleySinglton;

import java.util.List;

public class PayWayAdapter extends RecyclerView.Adapter<PayWayAdapter.PayWayViewHolder> {

    Context context;
    ImageLoader imageLoader;
    List<PayWay> payWays;
    /**
     * Position of the checked row; starts at the first row, though OrderParams is written only
     * once updateSelectedPayWay runs.
     */
    int selectedIndex = 0;

    public PayWayAdapter(Context c, List<PayWay> payWays) {
        this.context = c;
        this.payWays = payWays;
        this.imageLoader = VolleySinglton.getInstance().getImageLoader();

    }

    @Override
    public int getItemCount() {
        return this.payWays.size();
    }

    @Override
    public void onBindViewHolder(PayWayViewHolder holder, int position) {

        PayWay payway = this.payWays.get(position);
        holder.titleView.setText(payway.Title);

        Switch sw = holder.switchView;
        sw.setChecked((position == selectedIndex) ? true : false);

        //payway image icon load
        String imageAddress = payway.Picture;
        if (!"".equals(imageAddress)) {
            this.imageLoader.get(imageAddress, new PayWayImageListener(this, holder));
        } else {
            // The tag is cleared together with the bitmap, so the holder's picture view carries
            // nothing from an earlier bind.
            holder.pictureView.setImageBitmap(null);
            holder.pictureView.setTag(null);
        }
    }

    @Override
    public PayWayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.column_payway_payway, parent, false);

        return new PayWayViewHolder(view);
    }

    //update selectedIndex , order params singleton and notify some item changed
    public void updateSelectedPayWay(int position) {

        int previousIndex = this.selectedIndex;
        this.selectedIndex = position;

        OrderParams orderParams = OrderParams.getInstance();

        // A position outside the list makes get throw; the catch leaves PayWayCode unchanged while
        // selectedIndex already holds the new value.
        try {
            orderParams.PayWayCode = this.payWays.get(selectedIndex).Code;
        } catch (Exception err) {
            //do nothing
        }

        try {
            // Only the old row is notified; for example moving from 0 to 2 rebinds row 0, whose
            // switch onBindViewHolder then unchecks, while row 2 is not rebound here.
            this.notifyItemChanged(previousIndex);
        } catch (Exception err) {
            //do nothing
        }
    }

    public class PayWayViewHolder extends RecyclerView.ViewHolder {

        Switch switchView;
        ImageView pictureView;
        TextView titleView;

        public PayWayViewHolder(View itemView) {
            super(itemView);

            this.switchView = (Switch) itemView.findViewById(R.id.column_payway_switch);
            this.pictureView = (ImageView) itemView.findViewById(R.id.column_payway_picture);
            this.titleView = (TextView) itemView.findViewById(R.id.column_payway_title);
            this.switchView.setOnCheckedChangeListener(new PayWayCheckedListener(this, PayWayAdapter.this));
        }
    }
}
