package ir.belletro.shopapp.controller;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import ir.belletro.shopapp.entity.CardItem;
import ir.belletro.shopapp.fragment.ShoppingCardFragment;

/**
 * Delete CardItem Listener of the Shopping Card
 */
class ShoppingCardDeleteClickListener implements View.OnClickListener {

    final ShoppingCardAdapter adapter;
    final ShoppingCardAdapter.ShoppingCardViewHolder holder;


    /**
     * Creates a new instance of the class ShoppingCardDeleteClickListener
     *
     * @param holder ShoppingCard Holder
     * @param adapter ShoppingCardAdapter object
     */
    ShoppingCardDeleteClickListener(ShoppingCardAdapter.ShoppingCardViewHolder holder, ShoppingCardAdapter adapter) {

        this.holder = holder;
        this.adapter = adapter;
    }


    /**
     * When the user clicked on Delete button (Delete CardItem from shopping card)
     *
     * @param v View
     */
    @Override
    public void onClick(View v) {

        // The position is read at click time, so it follows rows moved since binding. It is
        // NO_POSITION (-1) while the row is being removed, and then the tap deletes nothing.
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION)
            return;
        // The adapter's fragment must be a ShoppingCardFragment; deletion is handed to it by
        // CardCode.
        CardItem item = adapter.items.get(position);
        ((ShoppingCardFragment) adapter.fragment).deleteCardItem(item.CardCode);
    }

}
