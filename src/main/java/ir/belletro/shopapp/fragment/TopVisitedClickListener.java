/*
 * Click handler for the showcase fragment that opens the top-visited screen. It starts the
 * activity from the fragment and uses the fragment's activity as the intent context.
 */
package ir.belletro.shopapp.fragment;

import android.content.Intent;
import android.view.View;

import ir.belletro.shopapp.activity.TopVisitedActivity;

class TopVisitedClickListener implements View.OnClickListener {
    final ShowcaseFragment showcaseFragment;

    TopVisitedClickListener(ShowcaseFragment showcaseFragment) {
        this.showcaseFragment = showcaseFragment;
    }

    @Override
    public void onClick(View view) {
        showcaseFragment.startActivity(new Intent(showcaseFragment.getActivity(), TopVisitedActivity.class));
    }


}
