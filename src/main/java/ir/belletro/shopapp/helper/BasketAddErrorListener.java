/*
 * Shows the long add-failed toast when Volley reports an error for the add request, reaching the
 * context through the owning AddItemCheckListener's manager; the user's basket count is left as it
 * is.
 */
package ir.belletro.shopapp.helper;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import ir.belletro.shopapp.R;

class BasketAddErrorListener  implements Response.ErrorListener {
    final AddItemCheckListener owner ;
    BasketAddErrorListener(AddItemCheckListener owner){
        this.owner = owner;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        Toast toast = Toast.makeText(owner.manager.context, owner.manager.context.getString(R.string.basketmanager_additem_addfaild), Toast.LENGTH_LONG);
        toast.show();
    }
}
