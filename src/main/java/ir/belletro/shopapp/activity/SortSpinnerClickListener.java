/*
 * Click handler that opens the sort spinner by forwarding the tap to the spr_sort view through
 * performClick.
 */
package ir.belletro.shopapp.activity;

import android.view.View;

import ir.belletro.shopapp.R;

class SortSpinnerClickListener implements View.OnClickListener {
    final FilterSearchActivity activity;

    SortSpinnerClickListener(FilterSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.findViewById(R.id.spr_sort).performClick();
    }
}
