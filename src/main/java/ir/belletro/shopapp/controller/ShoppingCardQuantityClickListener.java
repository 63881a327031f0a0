package ir.belletro.shopapp.controller;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import ir.belletro.shopapp.dialog.ShoppingCardQuantityDialog;

/**
 * Quantity Listener of the Shopping Card
 */
class ShoppingCardQuantityClickListener implements View.OnClickListener {

    final ShoppingCardAdapter.ShoppingCardViewHolder holder;
    final ShoppingCardAdapter adapter;


    /**
     * Creates a new instance of the class ShoppingCardQuantityClickListener
     *
     * @param holder ShoppingCard Holder
     * @param adapter ShoppingCardAdapter object
     */
    ShoppingCardQuantityClickListener(ShoppingCardAdapter.ShoppingCardViewHolder holder, ShoppingCardAdapter adapter) {

        this.holder = holder;
        this.adapter = adapter;
    }


    /**
     * When the user clicked on Quantity button (update to change quantity of cardItem in shopping card)
     *
     * @param v View
     */
    @Override
    public void onClick(View v) {

        // The card item is looked up by adapter position at click time; the dialog gets the
        // adapter's context and fragment. No dialog opens while the row is being removed
        // (NO_POSITION).
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION)
            return;
        Dialog quantityDialog = new ShoppingCardQuantityDialog(adapter.context, adapter.fragment, adapter.items.get(position));
        // A transparent window background means only the dialog layout's own background shows,
        // without the default frame.
        quantityDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        quantityDialog.show();
    }
}
