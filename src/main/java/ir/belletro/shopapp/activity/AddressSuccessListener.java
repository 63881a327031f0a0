/*
 * Volley success callback that passes each JSON reply, with the context stored at construction, to
 * AddAddressActivity.onAddSuccess.
 */
package ir.belletro.shopapp.activity;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONObject;

class AddressSuccessListener implements Response.Listener<JSONObject> {
    final AddAddressActivity activity;
    final Context context;

    AddressSuccessListener(AddAddressActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onResponse(JSONObject response) {
        activity.onAddSuccess(context, response);
    }
}
