package ir.belletro.shopapp.fragment;

import android.view.View;

class ShowcaseSlot0ClickListener implements View.OnClickListener {
    final ShowcaseFragment showcaseFragment;

    ShowcaseSlot0ClickListener(ShowcaseFragment showcaseFragment) {
        this.showcaseFragment = showcaseFragment;
    }

    @Override
    public void onClick(View view) {
        // Always opens the first entry of randomIndexes; a showcase without categories leaves the slot empty.
        if (showcaseFragment.randomIndexes.length > 0) showcaseFragment.openCategory(showcaseFragment.randomIndexes[0]);
    }
}
