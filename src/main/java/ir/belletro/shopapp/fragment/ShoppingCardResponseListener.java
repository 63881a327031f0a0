/*
 * Volley success callback for a basket request. It forwards the JSON reply and the context
 * captured at construction to ShoppingCardFragment.handleBasketResponse, which handles everything.
 */
package ir.belletro.shopapp.fragment;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONObject;

class ShoppingCardResponseListener implements Response.Listener<JSONObject> {
    final ShoppingCardFragment shoppingCardFragment;
    final Context context;

    ShoppingCardResponseListener(ShoppingCardFragment shoppingCardFragment, Context context) {
        this.shoppingCardFragment = shoppingCardFragment;
        this.context = context;
    }

    @Override
    public void onResponse(JSONObject response) {
        shoppingCardFragment.handleBasketResponse(context, response);
    }
}
