/*
 * Forwards a click on a view to the order detail activity's onOptionsItemSelected with the stored
 * menu item, so the tap is handled like selecting that item.
 */
package ir.belletro.shopapp.activity;

import android.view.MenuItem;
import android.view.View;

class OrderDetailMenuClickListener implements View.OnClickListener{
    final OrderDetailActivity activity;
    final MenuItem item;

    OrderDetailMenuClickListener(OrderDetailActivity activity, MenuItem item){
        this.activity=activity;
        this.item=item;
    }
    @Override
    public void onClick(View v) {
        this.activity.onOptionsItemSelected(this.item);
    }
}
