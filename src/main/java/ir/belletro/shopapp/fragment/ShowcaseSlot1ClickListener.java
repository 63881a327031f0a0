/*
 * Opens the showcase category at randomIndexes[1] when slot 1 is tapped; with fewer than two
 * entries the tap is ignored.
 */
package ir.belletro.shopapp.fragment;

import android.view.View;

class ShowcaseSlot1ClickListener implements View.OnClickListener {
    final ShowcaseFragment fragment;

    ShowcaseSlot1ClickListener(ShowcaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.randomIndexes.length > 1) fragment.openCategory(fragment.randomIndexes[1]);
    }
}
