/*
 * Lists a user's addresses in a RecyclerView, each row showing receiver, country, state, city,
 * street address, postal code, phone and mobile. Binding only copies these fields into the row's
 * text views. The addressMode given at construction decides, in each holder's constructor, which
 * of the delete and select buttons the rows show. Click listeners for both buttons are attached
 * there with the holder and the adapter, so they can find their row when pressed.
 */
package ir.belletro.shopapp.controller;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import ir.belletro.shopapp.R;
import ir.belletro.shopapp.entity.Address;
import ir.belletro.shopapp.entity.User;

import java.util.List;

public class MyAddressAdapter extends RecyclerView.Adapter<MyAddressAdapter.MyAddressViewHolder> {

    Context context;
    List<Address> addresses;
    User user;
    /**
     * Fixed for the adapter's whole life. Every holder's constructor reads it to show or hide the
     * buttons.
     */
    final String addressMode;

    public MyAddressAdapter(Context context, List<Address> addresses, User user, String addressMode) {
        this.context = context;
        this.addresses = addresses;
        this.user = user;
        this.addressMode = addressMode;
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    @Override
    public void onBindViewHolder(MyAddressViewHolder holder, int position) {

        // Only texts change per row. Button visibility was set when the holder was built and is
        // not touched here.
        Address item = addresses.get(position);
        holder.receiverView.setText(item.Reciever);
        holder.countryView.setText(item.Country);
        holder.stateView.setText(item.State);
        holder.addressView.setText(item.Address);
        holder.postalCodeView.setText(item.PostalCode);
        holder.telView.setText(item.Tel);
        holder.mobileView.setText(item.Mobile);
        holder.cityView.setText(item.City);
    }

    @Override
    public MyAddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.column_profile_address, parent, false);
        return new MyAddressViewHolder(view);
    }


    public class MyAddressViewHolder extends RecyclerView.ViewHolder {

        Button deleteButton;
        TextView receiverView;
        TextView countryView;
        TextView stateView;
        TextView cityView;
        TextView addressView;
        TextView postalCodeView;
        TextView telView;
        TextView mobileView;
        Button selectButton;

        public MyAddressViewHolder(View itemView) {
            super(itemView);


            deleteButton = (Button) itemView.findViewById(R.id.myaddress_button_delete);
            receiverView = (TextView) itemView.findViewById(R.id.myaddress_address_receiver);
            countryView = (TextView) itemView.findViewById(R.id.myaddress_address_country);
            stateView = (TextView) itemView.findViewById(R.id.myaddress_address_city);
            cityView = (TextView) itemView.findViewById(R.id.myaddress_address_scity);
            addressView = (TextView) itemView.findViewById(R.id.myaddress_address_address);
            postalCodeView = (TextView) itemView.findViewById(R.id.myaddress_address_postalcode);
            telView = (TextView) itemView.findViewById(R.id.myaddress_address_tel);
            mobileView = (TextView) itemView.findViewById(R.id.myaddress_address_mobile);
            selectButton = (Button) itemView.findViewById(R.id.myaddress_button_select);

            // At most one button shows. A mode of "normal" shows delete only, any mode ending in
            // "select" shows select only, and any other mode hides both. Because this runs once
            // per holder and the field is final, a different mode needs a new adapter.
            deleteButton.setVisibility(addressMode.equals("normal") ? View.VISIBLE : View.GONE);
            selectButton.setVisibility(addressMode.endsWith("select") ? View.VISIBLE : View.GONE);

            // Both listeners are attached even when their button is hidden. They receive the
            // holder and the adapter instead of a position, since a holder is reused across rows.
            deleteButton.setOnClickListener(new DeleteAddressClickListener(this, MyAddressAdapter.this));
            selectButton.setOnClickListener(new SelectAddressClickListener(this, MyAddressAdapter.this));
        }
    }
}
