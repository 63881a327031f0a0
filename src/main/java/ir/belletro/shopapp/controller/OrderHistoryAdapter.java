/*
 * Shows a customer's order history, one Order per RecyclerView row. onBindViewHolder first maps
 * the order's English StateTitle to a number from 0 to 6 and then maps that number to a fixed
 * display label. It shows the pay button only for a submitted order that is not paid online. It
 * then copies the price, discount and code fields into the row and attaches new detail and pay
 * click listeners that carry the bound position. onCreateViewHolder inflates the row layout, and
 * the nested ViewHolder finds its views once per inflated row.
 */
package ir.belletro.shopapp.controller;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import ir.belletro.shopapp.R;
import ir.belletro.shopapp.entity.Order;
import ir.belletro.shopapp.network.MyApplication;

import java.util.ArrayList;

public class OrderHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list; getItemCount returns its size and each bind reads one entry by position.
     */
    ArrayList<Order> orders;
    FragmentTransaction fragmentTransaction;
    FrameLayout frameLayout;

    public OrderHistoryAdapter(ArrayList<Order> orders, FragmentTransaction fragmentTransaction, FrameLayout frameLayout) {
        this.orders = orders;
        this.fragmentTransaction = fragmentTransaction;
        this.frameLayout = frameLayout;
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder myHolder = (ViewHolder) holder;

        //set state
        String state = orders.get(position).StateTitle;
        // Stays -1 when the title matches none of the cases, and no case in the second switch
        // handles -1, so stateText then keeps whatever text the reused view already had.
        int stateNum = -1;
        // A switch on a String compares with equals and throws NullPointerException when
        // StateTitle is null; titles must match exactly, including case and spelling.
        switch (state) {
            case "Submit order":
                stateNum = 0;
                break;
            case "Sent":
                stateNum = 1;
                break;
            case "Customer receiving":
                stateNum = 2;
                break;
            case "Confirm payment":
                stateNum = 3;
                break;
            case "Paid":
                stateNum = 4;
                break;
            case "Order Reveresed":
                stateNum = 5;
                break;
            case "Archive":
                stateNum = 6;
                break;
        }
        // Hidden before the state check so that a holder reused from a payable row does not keep
        // showing the pay button.
        myHolder.payButton.setVisibility(View.GONE);
        switch (stateNum) {
            case 0:
                myHolder.stateText.setText("ثبت سفارش");
                // Only state 0 can show the pay button, and only when PayOnline is false; for
                // example a "Submit order" order with PayOnline true keeps the button hidden.
                if (!orders.get(position).PayOnline){
                    myHolder.payButton.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                myHolder.stateText.setText("ارسال شده");
                break;
            case 2:
                myHolder.stateText.setText("دریافت خریدار");
                break;
            case 3:
                myHolder.stateText.setText("تایید پرداخت");
                break;
            case 4:
                myHolder.stateText.setText("پرداخت شده");
                break;
            case 5:
                myHolder.stateText.setText("سفارش مرجوعی");
                break;
            case 6:
                myHolder.stateText.setText("بایگانی");
                break;
        }

        myHolder.dateText.setText(orders.get(position).CDate);
        // Code is turned into text with String.valueOf, because setText with an int would look up
        // a resource id.
        myHolder.codeText.setText(String.valueOf(orders.get(position).Code));
        myHolder.trackCodeText.setText(orders.get(position).TrackCode);
        myHolder.oldPriceText.setText(orders.get(position).OldPrice);
        myHolder.sumBasicDiscountText.setText(orders.get(position).SumBasicDiscount);
        myHolder.sumVolumeDiscountText.setText(orders.get(position).SumVolumeDiscount);
        myHolder.couponDiscountText.setText(orders.get(position).CopounDiscount);
        myHolder.lineDiscountText.setText(orders.get(position).LineDiscount);
        myHolder.totalDiscountText.setText(orders.get(position).TotalDiscount);
        myHolder.sendCostText.setText(orders.get(position).SendCost);
        myHolder.taxPriceText.setText(orders.get(position).TaxPrice);
        myHolder.totalPriceText.setText(orders.get(position).TotalPrice);

        // New listeners are made on every bind, and each receives the adapter, the position bound
        // now and the holder, so a later rebind replaces them with ones for the new position.
        myHolder.detailButton.setOnClickListener(new OpenOrderDetailListener(this, position, myHolder));
        myHolder.payButton.setOnClickListener(new OpenPayWayListener(this, position, myHolder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView adds the row itself.
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.column_order_history_tem, parent, false);

        return new ViewHolder(view);
    }

    /**
     * Holds the views of one inflated row, found once in the constructor so that each bind only
     * sets values.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        Context context;

        TextView dateText;
        TextView stateText;
        TextView codeText;
        TextView trackCodeText;
        TextView oldPriceText;
        TextView sumBasicDiscountText;
        TextView sumVolumeDiscountText;
        TextView couponDiscountText;
        TextView lineDiscountText;
        TextView totalDiscountText;
        TextView sendCostText;
        TextView taxPriceText;
        TextView totalPriceText;
        Button detailButton;
        Button payButton;

        RecyclerView historyRecycler;

        public ViewHolder(View itemView) {
            super(itemView);

            this.dateText = (TextView) itemView.findViewById(R.id.txt_cdate);
            this.stateText = (TextView) itemView.findViewById(R.id.txt_state_title);
            this.codeText = (TextView) itemView.findViewById(R.id.txt_code);
            this.trackCodeText = (TextView) itemView.findViewById(R.id.txt_track_code);
            this.oldPriceText = (TextView) itemView.findViewById(R.id.txt_old_price);
            this.sumBasicDiscountText = (TextView) itemView.findViewById(R.id.txt_sum_basic_discount);
            this.sumVolumeDiscountText = (TextView) itemView.findViewById(R.id.txt_sum_volume_discount);
            this.couponDiscountText = (TextView) itemView.findViewById(R.id.txt__copun_discount);
            this.lineDiscountText = (TextView) itemView.findViewById(R.id.txt_line_discount);
            this.totalDiscountText = (TextView) itemView.findViewById(R.id.txt_total_discount);
            this.sendCostText = (TextView) itemView.findViewById(R.id.txt_send_cost);
            this.taxPriceText = (TextView) itemView.findViewById(R.id.txt_tax_price);
            this.totalPriceText = (TextView) itemView.findViewById(R.id.txt_total_price);
            this.detailButton = (Button) itemView.findViewById(R.id.btn_detail);
            this.payButton = (Button) itemView.findViewById(R.id.order_detail_btn_pay);
            this.context = MyApplication.getAppContext();
            this.historyRecycler = (RecyclerView) itemView.findViewById(R.id.recycler_history_order);
        }
    }
}
