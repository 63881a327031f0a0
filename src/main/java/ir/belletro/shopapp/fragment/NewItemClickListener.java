/*
 * Click handler for the showcase fragment that opens the new-item screen. It starts the activity
 * from that fragment and uses the fragment's activity as the intent context.
 */
package ir.belletro.shopapp.fragment;

import android.content.Intent;
import android.view.View;

import ir.belletro.shopapp.activity.NewItemActivity;

class NewItemClickListener implements View.OnClickListener {
    final ShowcaseFragment showcaseFragment;

    NewItemClickListener(ShowcaseFragment showcaseFragment) {
        this.showcaseFragment = showcaseFragment;
    }

    @Override
    public void onClick(View view) {
        showcaseFragment.startActivity(new Intent(showcaseFragment.getActivity(), NewItemActivity.class));
    }
}
