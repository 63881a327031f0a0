/*
 * Forwards a click on a view to NewItemActivity.onOptionsItemSelected with the stored MenuItem, so
 * that view acts like the menu item.
 */
package ir.belletro.shopapp.activity;

import android.view.MenuItem;
import android.view.View;

class MenuItemClickListener implements View.OnClickListener {
    final NewItemActivity activity;
    final MenuItem item;

    MenuItemClickListener(NewItemActivity activity, MenuItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        activity.onOptionsItemSelected(item);
    }
}
