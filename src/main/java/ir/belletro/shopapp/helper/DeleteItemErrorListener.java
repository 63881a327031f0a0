/*
 * Volley error handler that shows the long toast from basketmanager_delitem_delfaild using the
 * manager's context, and does nothing else with the error.
 */
package ir.belletro.shopapp.helper;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import ir.belletro.shopapp.R;

class DeleteItemErrorListener  implements Response.ErrorListener {

    final BasketManager manager;
    DeleteItemErrorListener( BasketManager manager){
         this.manager = manager;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        Toast toast = Toast.makeText(manager.context, manager.context.getString(R.string.basketmanager_delitem_delfaild), Toast.LENGTH_LONG);
        toast.show();
    }
}
