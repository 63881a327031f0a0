/*
 * Simulates a tap on the first entry of the detail screen's color list. It takes the view holder
 * at adapter position 0 and clicks its select container, so the normal selection handling runs.
 */
package ir.belletro.shopapp.activity;

import android.view.View;

import ir.belletro.shopapp.R;

class ColorSelectRunnable implements Runnable {
    final DetailActivity detailActivity;

    ColorSelectRunnable(DetailActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    @Override
    public void run() {
        View target = detailActivity.colorRecycler.findViewHolderForAdapterPosition(0).itemView;
        View clickableButton = target.findViewById(R.id.column_color_container_select);
        clickableButton.performClick();
    }
}
