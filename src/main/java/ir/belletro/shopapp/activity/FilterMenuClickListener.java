/*
 * Forwards a click on a menu item's custom action view to the activity's onOptionsItemSelected,
 * passing the menu item stored at construction.
 */
package ir.belletro.shopapp.activity;

import android.view.MenuItem;
import android.view.View;

class FilterMenuClickListener implements View.OnClickListener {
    final FilterSearchActivity activity;
    final MenuItem item;

    FilterMenuClickListener(FilterSearchActivity act, MenuItem item) {
        activity = act;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        activity.onOptionsItemSelected(item);
    }
}
