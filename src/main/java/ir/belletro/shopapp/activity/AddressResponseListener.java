package ir.belletro.shopapp.activity;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONObject;

class AddressResponseListener implements Response.Listener<JSONObject> {
    final AddAddressActivity activity;
    final Context context;

    AddressResponseListener(AddAddressActivity addaddressactivity, Context context1) {
        activity = addaddressactivity;
        context = context1;
    }

    /**
     * Hands the state list to AddAddressActivity's handler, passing the context captured when the
     * request was made.
     */
    @Override
    public void onResponse(JSONObject jsonobject) {
        activity.handleStateListResponse(context, jsonobject);
    }
}
