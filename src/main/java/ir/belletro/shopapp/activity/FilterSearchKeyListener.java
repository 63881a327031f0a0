/*
 * Key handler on the filter search field. Enter reloads results with the application context and
 * returns true to consume the event; every other key returns false, so normal handling continues.
 */
package ir.belletro.shopapp.activity;

import android.view.KeyEvent;
import android.view.View;

class FilterSearchKeyListener implements View.OnKeyListener {
    final FilterSearchActivity activity;

    FilterSearchKeyListener(FilterSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_ENTER == keyCode) {
            activity.loadData(activity.getApplicationContext());
            return true;
        } else {
            return false;
        }
    }
}
