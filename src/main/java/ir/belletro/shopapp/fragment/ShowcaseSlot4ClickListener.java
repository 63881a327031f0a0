package ir.belletro.shopapp.fragment;

import android.view.View;

class ShowcaseSlot4ClickListener implements View.OnClickListener {
    final ShowcaseFragment fragment;

    ShowcaseSlot4ClickListener(ShowcaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Slot 4 reads randomIndexes[4]; with fewer than five categories the slot is empty.
        if (fragment.randomIndexes.length > 4) fragment.openCategory(fragment.randomIndexes[4]);
    }
}
