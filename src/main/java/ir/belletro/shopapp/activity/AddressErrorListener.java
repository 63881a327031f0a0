package ir.belletro.shopapp.activity;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import ir.belletro.shopapp.R;

class AddressErrorListener implements Response.ErrorListener {
    final AddAddressActivity activity;
    final Context context;

    AddressErrorListener(AddAddressActivity addaddressactivity, Context context1) {
        activity = addaddressactivity;
        context = context1;
    }

    /**
     * The toast appears only while the activity is still alive. Duration 0 is Toast.LENGTH_SHORT.
     */
    @Override
    public void onErrorResponse(VolleyError volleyerror) {
        if (activity.isAlive()) {
            Toast.makeText(context, context.getText(R.string.error_connection), 0).show();
        }
    }
}
