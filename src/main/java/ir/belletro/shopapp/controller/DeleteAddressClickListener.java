/*
 * Click handler that asks the hosting MyAddressActivity to delete the address shown in the clicked
 * row, passing that address's Code.
 */
package ir.belletro.shopapp.controller;

import android.view.View;

import ir.belletro.shopapp.activity.MyAddressActivity;

class DeleteAddressClickListener implements View.OnClickListener {

    final MyAddressAdapter.MyAddressViewHolder viewHolder;
    final MyAddressAdapter adapter;

    DeleteAddressClickListener(MyAddressAdapter.MyAddressViewHolder viewHolder, MyAddressAdapter adapter) {
        this.viewHolder = viewHolder;
        this.adapter = adapter;
    }

    /**
     * The row is looked up by the holder's layout position at click time, so a recycled holder
     * always acts on the address it currently shows; the adapter's context must be a
     * MyAddressActivity or the cast throws ClassCastException.
     */
    @Override
    public void onClick(View v) {
        ((MyAddressActivity) adapter.context).deleteAddress(adapter.addresses.get(viewHolder.getLayoutPosition()).Code);
    }
}
