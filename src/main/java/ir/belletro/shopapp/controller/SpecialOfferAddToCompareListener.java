/*
 * Click handler on a special-offer row that adds the offer's item Code to the compare basket
 * through CompareManager. The message string it returns is shown to the user as a long toast.
 */
package ir.belletro.shopapp.controller;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import ir.belletro.shopapp.entity.Item;
import ir.belletro.shopapp.helper.CompareManager;

class SpecialOfferAddToCompareListener implements View.OnClickListener {

    final GridSpecialOfferAdapter.GridSpecialOfferViewHolder viewHolder;
    final GridSpecialOfferAdapter adapter;
    final AppCompatActivity activity;

    SpecialOfferAddToCompareListener(GridSpecialOfferAdapter.GridSpecialOfferViewHolder viewHolder, GridSpecialOfferAdapter adapter, AppCompatActivity activity) {
        this.viewHolder = viewHolder;
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The offer is looked up by the holder's current layout position, so a recycled holder
        // acts on the offer it shows now. CompareManager gives back a message in every case, and
        // that message is shown whether the add succeeded or not.
        Item item = adapter.offers.get(viewHolder.getLayoutPosition());
        String message = CompareManager.addToCompareBasket(this.activity, item.Code);
        Toast.makeText(this.activity, message, Toast.LENGTH_LONG).show();
    }
}
