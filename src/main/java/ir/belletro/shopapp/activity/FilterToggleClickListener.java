package ir.belletro.shopapp.activity;

import android.os.Handler;
import android.view.View;

import ir.belletro.shopapp.R;

class FilterToggleClickListener implements View.OnClickListener {
    final FilterSearchActivity activity;

    FilterToggleClickListener(FilterSearchActivity activity) {
        this.activity = activity;
    }

    /**
     * filterCollapsed being true means the panel is collapsed. Expanding posts a scroll-to-top 300 ms
     * later, after the expansion has begun. The arrow and the flag flip on each tap.
     */
    @Override
    public void onClick(View view) {
        if (activity.filterCollapsed) {
            FilterSearchActivity.expand(activity.filterLayout);
            (new Handler()).postDelayed(new FilterToggleScrollRunnable(this), 300L);
            activity.sortArrow.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_keyboard_arrow_up_black_24dp));
            activity.filterCollapsed = false;
        } else {
            FilterSearchActivity.collapse(activity.filterLayout);
            activity.sortArrow.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_black_24dp));
            activity.filterCollapsed = true;
        }
    }
}
