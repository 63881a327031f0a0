package ir.belletro.shopapp.fragment;

import android.view.View;

class ShowcaseSlot3ClickListener implements View.OnClickListener {
    final ShowcaseFragment fragment;

    ShowcaseSlot3ClickListener(ShowcaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Slot 3 reads randomIndexes[3], so the array needs at least four entries when clicked.
        fragment.openCategory(fragment.randomIndexes[3]);
    }
}
