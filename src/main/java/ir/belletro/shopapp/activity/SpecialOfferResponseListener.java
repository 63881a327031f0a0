package ir.belletro.shopapp.activity;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONObject;

class SpecialOfferResponseListener implements Response.Listener<JSONObject> {
    final SpecialOfferActivity activity;
    final Context context;

    SpecialOfferResponseListener(SpecialOfferActivity specialofferactivity, Context context1) {
        activity = specialofferactivity;
        context = context1;
    }

    /**
     * Hands the response, together with the context captured at request time, to the activity's
     * parser.
     */
    @Override
    public void onResponse(JSONObject jsonobject) {
        activity.parseResponse(context, jsonobject);
    }
}
