/*
 * Close-button handler for ShoppingFragment. It records "shop" = false in the host activity's
 * Intent extras, then replaces whatever is in frame_shopping with a new AboutUsFragment.
 */
package ir.belletro.shopapp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import ir.belletro.shopapp.R;

class CloseButtonListener implements View.OnClickListener {
    final ShoppingFragment shoppingFragment;

    CloseButtonListener(ShoppingFragment shoppingFragment) {
        this.shoppingFragment = shoppingFragment;
    }

    @Override
    public void onClick(View view) {
        Bundle args = new Bundle();
        args.putBoolean("shop",false);
        // The flag goes into the activity's Intent rather than the new fragment's arguments, so
        // later getIntent() readers see it. putExtras merges, overwriting any earlier "shop"
        // value.
        shoppingFragment.getActivity().getIntent().putExtras(args);

        Fragment f = new AboutUsFragment();
        FragmentTransaction transaction = shoppingFragment.getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_shopping, f).commit();
    }
}
