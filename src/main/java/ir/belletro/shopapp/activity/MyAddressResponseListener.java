/*
 * Hands a successful address response and the stored context straight to the activity's
 * handleAddressResponse; no work is done here.
 */
package ir.belletro.shopapp.activity;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONObject;

class MyAddressResponseListener implements Response.Listener<JSONObject> {
    final MyAddressActivity activity;
    final Context context;

    MyAddressResponseListener(MyAddressActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        activity.handleAddressResponse(context, jsonObject);
    }
}
