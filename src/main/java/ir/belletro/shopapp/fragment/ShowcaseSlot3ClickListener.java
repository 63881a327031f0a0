package ir.belletro.shopapp.fragment;

import android.view.View;

class ShowcaseSlot3ClickListener implements View.OnClickListener {
    final ShowcaseFragment fragment;

    ShowcaseSlot3ClickListener(ShowcaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Slot 3 reads randomIndexes[3]; with fewer than four categories the slot is empty.
        if (fragment.randomIndexes.length > 3) fragment.openCategory(fragment.randomIndexes[3]);
    }
}
