/*
 * Volley error handler that shows the long toast from basketmanager_updateitem_updatefaild using
 * the manager's context, and does nothing else with the error.
 */
package ir.belletro.shopapp.helper;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import ir.belletro.shopapp.R;

class UpdateItemErrorListener implements Response.ErrorListener {
    final BasketManager manager;

    UpdateItemErrorListener(BasketManager manager){
         this.manager = manager;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        Toast toast = Toast.makeText(manager.context, manager.context.getString(R.string.basketmanager_updateitem_updatefaild), Toast.LENGTH_LONG);
        toast.show();
    }
}
