/*
 * Opens the main page activity with a boolean "toBasket" extra set to true, launched on behalf of
 * the payment fragment that owns this listener.
 */
package ir.belletro.shopapp.fragment;

import android.content.Intent;
import android.view.View;

import ir.belletro.shopapp.activity.MainPageActivity;
import ir.belletro.shopapp.network.MyApplication;

class BasketClickListener implements View.OnClickListener {
    final PaymentFragment fragment;

    BasketClickListener(PaymentFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent(MyApplication.getAppContext(), MainPageActivity.class);
        intent.putExtra("toBasket", true);
        // Starting through the fragment launches from its host activity.
        fragment.startActivity(intent);
    }
}
