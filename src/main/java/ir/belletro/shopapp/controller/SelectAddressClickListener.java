/*
 * Click handler that asks the hosting MyAddressActivity to select the clicked row's address,
 * passing that address's Code.
 */
package ir.belletro.shopapp.controller;

import android.view.View;

import ir.belletro.shopapp.activity.MyAddressActivity;

class SelectAddressClickListener implements View.OnClickListener {

    final MyAddressAdapter.MyAddressViewHolder viewHolder;
    final MyAddressAdapter adapter;

    SelectAddressClickListener(MyAddressAdapter.MyAddressViewHolder viewHolder, MyAddressAdapter adapter) {
        this.viewHolder = viewHolder;
        this.adapter = adapter;
    }

    /**
     * The position is read at click time, so a recycled holder selects the address it currently
     * shows; the adapter's context must be a MyAddressActivity or the cast throws.
     */
    @Override
    public void onClick(View v) {
        ((MyAddressActivity) adapter.context).selectAddress(adapter.addresses.get(viewHolder.getLayoutPosition()).Code);
    }
}
