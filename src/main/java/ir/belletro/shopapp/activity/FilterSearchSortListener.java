/*
 * Maps the sort spinner's position to a sort key on the activity's searchFilter, then reloads
 * results with the application context.
 */
package ir.belletro.shopapp.activity;

import android.view.View;
import android.widget.AdapterView;

class FilterSearchSortListener implements AdapterView.OnItemSelectedListener {
	FilterSearchActivity activity;

	FilterSearchSortListener(FilterSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
		// Position 0 clears the key to an empty string; 1 to 4 pick price or date, ascending
		// before descending, so position 3 sets DateASC.
		switch (position) {
			case 1:
				activity.searchFilter.Sort = "PriceASC";
				break;
			case 2:
				activity.searchFilter.Sort = "PriceDESC";
				break;
			case 3:
				activity.searchFilter.Sort = "DateASC";
				break;
			case 4:
				activity.searchFilter.Sort = "DateDESC";
				break;
			case 0:
				activity.searchFilter.Sort = "";
				break;
			default:
				// Any other position returns early, leaving the filter unchanged and skipping the
				// reload.
				return;
		}

		activity.loadData(activity.getApplicationContext());
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {

	}
}
