package ir.belletro.shopapp.fragment;

import android.view.View;

class ShowcaseSlot5ClickListener implements View.OnClickListener {
    final ShowcaseFragment fragment;

    ShowcaseSlot5ClickListener(ShowcaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Slot 5 reads randomIndexes[5]; with fewer than six categories the slot is empty.
        if (fragment.randomIndexes.length > 5) fragment.openCategory(fragment.randomIndexes[5]);
    }
}
