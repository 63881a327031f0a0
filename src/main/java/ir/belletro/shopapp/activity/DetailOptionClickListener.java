/*
 * Applies a chosen size option on the detail screen. It records the option's view id as the
 * selected size and adjusts the radio checks. For an item whose State is "1", it updates the
 * price, the availability label, its colors and the add-to-cart button from this option's
 * inventory; other states hand off to the activity's setupItemState. It reaches the activity
 * through the SizeRadioClickListener's color listener.
 */
package ir.belletro.shopapp.activity;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RadioButton;

import ir.belletro.shopapp.R;
import ir.belletro.shopapp.helper.StringManager;

/**
 * Handles a click on one size option. Inventory 0 is treated as not available, and price is added to
 * the item price.
 */
class DetailOptionClickListener implements View.OnClickListener {
    final SizeRadioClickListener holder;
    final int inventory;
    final double price;

    DetailOptionClickListener(SizeRadioClickListener holder, int inventory, double price) {
        this.holder = holder;
        this.inventory = inventory;
        this.price = price;
    }

    @Override
    public void onClick(View view) {
        // The clicked view's id doubles as the size code, so each option view must carry its size
        // code as its id.
        holder.colorListener.activity.selectedSizeCode = view.getId();
        // When an option other than the first is clicked, the first child is unchecked by hand and
        // the click target is checked; an empty group skips this.
        if (holder.colorListener.activity.sizeRadioGroup.getChildCount() > 0 && view != holder.colorListener.activity.sizeRadioGroup.getChildAt(0)) {
            ((RadioButton) holder.colorListener.activity.sizeRadioGroup.getChildAt(0)).setChecked(false);
            ((RadioButton) view).setChecked(true);
        }

        if (holder.colorListener.activity.item.State.equals("1")) {
            if (inventory == 0) {
                holder.colorListener.activity.priceLabel.setText("0");
                holder.colorListener.activity.stateLabel.setText(holder.colorListener.activity.getString(R.string.common_itemstate_notavailable));
                holder.colorListener.activity.stateLabel.setTextColor(ContextCompat.getColor(holder.colorListener.activity.getBaseContext(), R.color.colorItemStateNotAvailabel));
                holder.colorListener.activity.stateContainer.setBackgroundResource(R.color.colorItemStateNotAvailabelBg);
                holder.colorListener.activity.addToCartButton.setEnabled(false);
            } else {
                // Both prices are cut to int before adding; for example, item 1500.7 plus option
                // 200.9 gives 1700, and then separators and the currency are added.
                String price = String.valueOf((int) holder.colorListener.activity.item.Price + (int) this.price);
                holder.colorListener.activity.priceLabel.setText(StringManager.addThousandSeparator(price) + " " + holder.colorListener.activity.getString(R.string.currency));
                holder.colorListener.activity.stateLabel.setText(holder.colorListener.activity.getString(R.string.common_itemstate_available));
                holder.colorListener.activity.stateLabel.setTextColor(ContextCompat.getColor(holder.colorListener.activity.getBaseContext(), R.color.colorItemStateAvailabel));
                holder.colorListener.activity.stateContainer.setBackgroundResource(R.color.colorItemStateAvailabelBg);
                holder.colorListener.activity.addToCartButton.setEnabled(true);
            }
        } else
            holder.colorListener.activity.setupItemState();
    }
}
