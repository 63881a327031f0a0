package ir.belletro.shopapp.fragment;

import android.view.View;

class ShowcaseSlot2ClickListener implements View.OnClickListener {
    final ShowcaseFragment fragment;

    ShowcaseSlot2ClickListener(ShowcaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Slot 2 reads randomIndexes[2]; with fewer than three categories the slot is empty.
        if (fragment.randomIndexes.length > 2) fragment.openCategory(fragment.randomIndexes[2]);
    }
}
