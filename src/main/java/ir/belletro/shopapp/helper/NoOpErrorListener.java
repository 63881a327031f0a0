/*
 * Volley error handler that ignores every error; the manager it keeps is never read here.
 */
package ir.belletro.shopapp.helper;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class NoOpErrorListener implements Response.ErrorListener {
    final BasketManager manager;
    NoOpErrorListener( BasketManager manager){
          this.manager =  manager;
    }
    @Override
    public void onErrorResponse(VolleyError error) {}
}
