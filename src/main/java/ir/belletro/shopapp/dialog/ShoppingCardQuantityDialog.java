/*
 * Shows a cart line's title and a spinner of quantities 1 to 20; save hands the line's CardCode
 * and the chosen quantity to the owning fragment, and cancel just closes. onCreate binds the views
 * before populate fills them.
 */
package ir.belletro.shopapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import ir.belletro.shopapp.R;
import ir.belletro.shopapp.entity.CardItem;
import ir.belletro.shopapp.fragment.ShoppingCardFragment;

import java.util.ArrayList;

public class ShoppingCardQuantityDialog extends Dialog implements View.OnClickListener {

    CardItem cardItem;
    Context context;
    /**
     * Must be a ShoppingCardFragment, or the cast in onClick throws ClassCastException.
     */
    Fragment fragment;
    TextView titleView;
    AppCompatSpinner quantitySpinner;
    Button saveButton;
    Button cancelButton;

    public ShoppingCardQuantityDialog(@NonNull Context context, Fragment fragment, CardItem cardItem) {
        super(context);
        this.cardItem = cardItem;
        this.context = context;
        this.fragment = fragment;
    }

    private ArrayAdapter<String> createAdapter(Context context, ArrayList<String> objects) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.spinner_item_white, objects);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_white);
        return adapter;
    }

    private void populate() {
        titleView.setText(cardItem.Title);
        ArrayList<String> quantities = new ArrayList<>();
        // Positions 0 to 19 hold "1" to "20", so position p means quantity p + 1.
        for (int i = 1; i < 21; i++) {
            quantities.add(String.valueOf(i));
        }
        quantitySpinner.setAdapter(createAdapter(context, quantities));
        // Preselects the current quantity, e.g. Quantity 3 selects position 2; this matches only
        // for a Quantity between 1 and 20.
        quantitySpinner.setSelection(cardItem.Quantity - 1);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == cancelButton.getId()) {
            this.dismiss();
        } else if (view.getId() == saveButton.getId()) {
            ((ShoppingCardFragment) fragment).updateCatdItem(cardItem.CardCode, quantitySpinner.getSelectedItemPosition() + 1);
            this.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, as window features cannot be requested once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_shoppingcard_quantity);
        titleView = (TextView) findViewById(R.id.dialog_shoppingcard_title);
        quantitySpinner = (AppCompatSpinner) findViewById(R.id.dialog_shoppingcard_quantity);
        saveButton = (Button) findViewById(R.id.dialog_shoppingcard_save);
        cancelButton = (Button) findViewById(R.id.dialog_shoppingcard_cancel);
        cancelButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        // Runs last, since it writes to views that are only found above.
        populate();
    }
}
