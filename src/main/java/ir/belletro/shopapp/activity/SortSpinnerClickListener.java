package ir.belletro.shopapp.activity;

import android.view.View;
import android.widget.Spinner;

import ir.belletro.shopapp.R;

class SortSpinnerClickListener implements View.OnClickListener {
    final FilterSearchActivity activity;

    SortSpinnerClickListener(FilterSearchActivity filtersearchactivity) {
        activity = filtersearchactivity;
    }

    /**
     * A tap anywhere on this view opens the sort spinner as if it had been tapped directly.
     */
    @Override
    public void onClick(View view) {
        ((Spinner)activity.findViewById(R.id.spr_sort)).performClick();
    }
}
