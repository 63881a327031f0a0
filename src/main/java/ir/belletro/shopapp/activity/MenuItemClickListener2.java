package ir.belletro.shopapp.activity;

import android.view.MenuItem;
import android.view.View;

/**
 * Routes a view click to onOptionsItemSelected as if the given menu item were chosen.
 */
class MenuItemClickListener2 implements View.OnClickListener{
    final OrderDetailActivity activity;
    final MenuItem item;

    MenuItemClickListener2(OrderDetailActivity activity, MenuItem item){
        this.activity=activity;
        this.item=item;
    }
    @Override
    public void onClick(View v) {
        this.activity.onOptionsItemSelected(this.item);
    }
}
