/*
 * Shows the shopping cart as RecyclerView rows, one CardItem per row. onBindViewHolder copies the
 * item's texts into the row and requests its picture from the Volley image loader when an address
 * is present. Delete, quantity-text and quantity-button clicks are wired once in each holder's
 * constructor. Each of those listeners receives the holder and this adapter, not a position.
 */
package ir.belletro.shopapp.controller;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;

import ir.belletro.shopapp.R;
import ir.belletro.shopapp.entity.CardItem;
import ir.belletro.shopapp.network.VolleySinglton;

import java.util.List;

public class ShoppingCardAdapter extends RecyclerView.Adapter<ShoppingCardAdapter.ShoppingCardViewHolder> {

    final Fragment fragment;
    final Context context;
    /**
     * The list is kept by reference; its size sets the row count and each bind reads one entry.
     */
    List<CardItem> items;
    ImageLoader imageLoader;

    public ShoppingCardAdapter(Context c,Fragment f, List<CardItem> items) {
        this.fragment = f;
        this.items = items;
        this.context = c;
        this.imageLoader = VolleySinglton.getInstance().getImageLoader();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ShoppingCardViewHolder holder, int position) {

        // One lookup per bind; every field set below comes from this item.
        CardItem item = this.items.get(position);

        holder.titleView.setText(item.Title);
        holder.weightView.setText(item.Weight);
        // Quantity passes through String.valueOf because setText with an int would be treated as a
        // string resource id.
        holder.quantityView.setText(String.valueOf(item.Quantity));
        holder.colorView.setText(item.Color);
        holder.warrantyView.setText(item.Warranty);
        holder.sizeView.setText(item.Size);
        // RedPrice fills the old-price view and GreenPrice fills the current-price view.
        holder.oldPriceView.setText(item.RedPrice);
        holder.priceView.setText(item.GreenPrice);
        holder.basicDiscountView.setText(item.BasicDiscount);
        holder.volumeDiscountView.setText(item.VolumeDiscount);
        // The ganj card discount is always set to an empty string, whatever the item holds.
        holder.ganjCardDiscountView.setText("");
        holder.totalPriceView.setText(item.TotalPrice);

        String pictureAddress = item.Image;
        // With an empty address no request is made, and this bind does not touch the picture view
        // at all.
        if (!"".equals(pictureAddress)) {
            this.imageLoader.get(pictureAddress, new ShoppingCardImageListener(this, holder));
        }
    }

    @Override
    public ShoppingCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.column_order_shoppingcard, parent, false);

        return new ShoppingCardViewHolder(v);
    }

    /**
     * Inner class rather than static, so each holder keeps a reference to its adapter, which the
     * constructor passes on as ShoppingCardAdapter.this.
     */
    public class ShoppingCardViewHolder extends RecyclerView.ViewHolder {

        ImageView pictureView;
        TextView titleView;
        TextView weightView;
        TextView quantityView;
        TextView colorView;
        TextView warrantyView;
        TextView sizeView;
        TextView oldPriceView;
        TextView priceView;
        TextView basicDiscountView;
        TextView volumeDiscountView;
        TextView ganjCardDiscountView;
        TextView totalPriceView;

        Button deleteButton;
        ImageView quantityButton;

        public ShoppingCardViewHolder(View v) {
            super(v);

            this.pictureView =  (ImageView) v.findViewById(R.id.shoppingcard_item_picture);
            this.titleView = (TextView) v.findViewById(R.id.shoppingcard_item_title);
            this.weightView = (TextView) v.findViewById(R.id.shoppingcard_item_weight);
            this.quantityView = (TextView) v.findViewById(R.id.shoppingcard_item_quantity);
            this.colorView = (TextView) v.findViewById(R.id.shoppingcard_item_color);
            this.warrantyView = (TextView) v.findViewById(R.id.shoppingcard_item_warranty);
            this.sizeView = (TextView) v.findViewById(R.id.shoppingcard_item_size);
            this.oldPriceView = (TextView) v.findViewById(R.id.shoppingcard_item_oldprice);
            this.priceView = (TextView) v.findViewById(R.id.shoppingcard_item_price);
            this.basicDiscountView = (TextView) v.findViewById(R.id.shoppingcard_item_basicdiscount);
            this.volumeDiscountView = (TextView) v.findViewById(R.id.shoppingcard_item_volumediscount);
            this.ganjCardDiscountView = (TextView) v.findViewById(R.id.shoppingcard_item_ganjcarddiscount);
            this.totalPriceView = (TextView) v.findViewById(R.id.shoppingcard_item_totalprice);

            this.deleteButton = (Button) v.findViewById(R.id.shoppingcard_button_delete);
            this.quantityButton= (ImageView) v.findViewById(R.id.shoppingcard_button_quantity);

            // Listeners are attached here, once per inflated row, not in onBindViewHolder, so
            // rebinding a holder never replaces them.
            this.deleteButton.setOnClickListener(new ShoppingCardDeleteClickListener(this, ShoppingCardAdapter.this));
            this.quantityView.setOnClickListener(new ShoppingCardQuantityClickListener(this, ShoppingCardAdapter.this));
            this.quantityButton.setOnClickListener(new ShoppingCardQuantityDialogClickListener(this, ShoppingCardAdapter.this));
        }
    }
}
