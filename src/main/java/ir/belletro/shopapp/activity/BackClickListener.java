/*
 * Makes a click on its view act like the system back button by calling the order history
 * activity's onBackPressed.
 */
package ir.belletro.shopapp.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener{
    final OrderHistoryActivity activity;
    BackClickListener(OrderHistoryActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
