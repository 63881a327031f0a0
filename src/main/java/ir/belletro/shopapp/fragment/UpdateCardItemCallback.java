/*
 * Volley success callback after a basket item update. Unlike the delete callback, it leaves the
 * badge and the user's count untouched and only hands reply and context to handleBasketResponse.
 */
package ir.belletro.shopapp.fragment;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONObject;

class UpdateCardItemCallback implements Response.Listener<JSONObject> {
    final ShoppingCardFragment shoppingCardFragment;
    final Context context;

    UpdateCardItemCallback(ShoppingCardFragment shoppingCardFragment, Context context) {
        this.shoppingCardFragment = shoppingCardFragment;
        this.context = context;
    }

    @Override
    public void onResponse(JSONObject response) {
        shoppingCardFragment.handleBasketResponse(context, response);
    }
}
