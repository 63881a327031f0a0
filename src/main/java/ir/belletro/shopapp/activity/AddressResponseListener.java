package ir.belletro.shopapp.activity;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONObject;

class AddressResponseListener implements Response.Listener<JSONObject> {
    final AddAddressActivity activity;
    final Context context;

    AddressResponseListener(AddAddressActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    /**
     * Hands the state list to AddAddressActivity's handler, passing the context captured when the
     * request was made.
     */
    @Override
    public void onResponse(JSONObject response) {
        activity.handleStateListResponse(context, response);
    }
}
