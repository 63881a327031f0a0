package ir.belletro.shopapp.fragment;

import android.view.View;

class ShowcaseSlot2ClickListener implements View.OnClickListener {
    final ShowcaseFragment fragment;

    ShowcaseSlot2ClickListener(ShowcaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Slot 2 reads randomIndexes[2], so the array needs at least three entries when clicked.
        fragment.openCategory(fragment.randomIndexes[2]);
    }
}
