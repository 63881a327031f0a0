/*
 * Shows a list of OrderDetail entries as RecyclerView rows, one item per row. onCreateViewHolder
 * inflates the row layout and wraps it in a ViewHolder that finds every child view once.
 * onBindViewHolder casts the generic holder back to that type, copies the item's fields into its
 * text views and asks the Volley ImageLoader for the picture. The list passed to the constructor
 * is kept by reference and read on every count and bind.
 */
package ir.belletro.shopapp.controller;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;

import ir.belletro.shopapp.R;
import ir.belletro.shopapp.entity.OrderDetail;
import ir.belletro.shopapp.network.MyApplication;
import ir.belletro.shopapp.network.VolleySinglton;

import java.util.ArrayList;

public class OrderDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list read directly by getItemCount and onBindViewHolder; its size sets the row
     * count.
     */
    ArrayList<OrderDetail> items;

    public OrderDetailAdapter(ArrayList<OrderDetail> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder is the only source of holders here and it
        // always returns a ViewHolder.
        ViewHolder myHolder = (ViewHolder) holder;

        // Quantity goes through String.valueOf because setText with an int would be taken as a
        // string resource id.
        myHolder.quantityText.setText(String.valueOf(items.get(position).Quantity));
        myHolder.colorText.setText(items.get(position).ColorTitle);
        myHolder.warrantyText.setText(items.get(position).WarantyTitle);
        myHolder.sizeText.setText(items.get(position).SizeTitle);
        myHolder.consumerPriceText.setText(items.get(position).OldPrice);
        myHolder.ourPriceText.setText(items.get(position).OfferPrice);
        myHolder.ourDiscountText.setText(items.get(position).BasicDiscount);
        myHolder.volumeDiscountText.setText(items.get(position).VolumeDiscount);
        myHolder.totalPriceText.setText(items.get(position).OfferPrice);
        myHolder.productNameText.setText(items.get(position).Title);

        // An empty Image string skips the network request, and the else branch clears the bitmap
        // so a reused row does not keep the previous item's picture.
        if (!"".equals(items.get(position).Image)) {
            // The loader hands its result to the listener, which is given both this adapter and
            // the holder being bound.
            myHolder.imageLoader.get(items.get(position).Image, new OrderDetailImageListener(this, myHolder));
        } else {
            myHolder.pictureView.setImageBitmap(null);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.column_order_detail, parent, false);

        return new ViewHolder(view);
    }

    /**
     * Static, so it holds no reference to an adapter; it keeps the looked-up views for one
     * inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
         Context context;

        private TextView quantityText;
        private TextView colorText;
        private TextView warrantyText;
        private TextView sizeText;
        private TextView consumerPriceText;
        private TextView ourPriceText;
        private TextView ourDiscountText;
        private TextView volumeDiscountText;
        private TextView totalPriceText;
        private TextView productNameText;

        private ImageLoader imageLoader;
        ImageView pictureView;

        public ViewHolder(View itemView) {
            super(itemView);

            this.quantityText = (TextView) itemView.findViewById(R.id.order_detail_num);
            this.colorText = (TextView) itemView.findViewById(R.id.order_detail_color);
            this.warrantyText = (TextView) itemView.findViewById(R.id.order_detail_warranty);
            this.sizeText = (TextView) itemView.findViewById(R.id.order_detail_size);
            this.consumerPriceText = (TextView) itemView.findViewById(R.id.order_detail_consumer_price);
            this.ourPriceText = (TextView) itemView.findViewById(R.id.order_detail_ourprice);
            this.ourDiscountText = (TextView) itemView.findViewById(R.id.order_detail_ourdiscount);
            this.volumeDiscountText = (TextView) itemView.findViewById(R.id.order_item_volumediscount);
            this.totalPriceText = (TextView) itemView.findViewById(R.id.order_detail_totalprice);
            // Each holder takes the image loader from the VolleySinglton instance instead of
            // receiving one from the adapter.
            this.imageLoader = VolleySinglton.getInstance().getImageLoader();
            this.context = MyApplication.getAppContext();
            this.pictureView = (ImageView) itemView.findViewById(R.id.order_detail_picture);
            this.productNameText = (TextView)itemView.findViewById(R.id.txt_product_name);
        }
    }
}
