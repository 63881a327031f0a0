/*
 * Passes each successful Volley JSON response to the category fragment's parseCategories, together
 * with the context captured at construction; it does no parsing itself.
 */
package ir.belletro.shopapp.fragment;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONObject;

class CategoryResponseListener implements Response.Listener<JSONObject> {
    final CategoryFragment fragment;
    final Context context;

    CategoryResponseListener(CategoryFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }


    @Override
    public void onResponse(JSONObject response) {
        fragment.parseCategories(context, response);
    }
}
