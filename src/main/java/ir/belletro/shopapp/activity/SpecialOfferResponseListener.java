/*
 * Volley success callback that hands each JSON reply, with the context stored at construction, to
 * SpecialOfferActivity.parseResponse.
 */
package ir.belletro.shopapp.activity;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONObject;

class SpecialOfferResponseListener implements Response.Listener<JSONObject> {
    final SpecialOfferActivity activity;
    final Context context;

    SpecialOfferResponseListener(SpecialOfferActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onResponse(JSONObject response) {
        activity.parseResponse(context, response);
    }
}
