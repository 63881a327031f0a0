/*
 * Adds the tapped item to the compare basket via CompareManager.addToCompareBasket and shows the
 * message string that call returns in a long toast.
 */
package ir.belletro.shopapp.controller;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import ir.belletro.shopapp.entity.Item;
import ir.belletro.shopapp.helper.CompareManager;

class ItemAddToCompareListener implements View.OnClickListener {
    final GridItemAdapter.GridItemViewHolder holder;
    final GridItemAdapter adapter;
    final Context context;


    ItemAddToCompareListener(GridItemAdapter.GridItemViewHolder holder,
                             GridItemAdapter adapter, Context context) {
        this.holder = holder;
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // The item is looked up at click time through the listener's adapter.
        Item item = adapter.items.get(holder.getLayoutPosition());
        // The returned text is shown as it is, whatever the outcome of the call.
        String msg = CompareManager.addToCompareBasket(context, item.Code);
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
