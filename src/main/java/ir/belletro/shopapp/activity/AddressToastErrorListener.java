/*
 * Turns a failed address request into a short connection-error toast, offering no retry, unlike
 * the dialog listener.
 */
package ir.belletro.shopapp.activity;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import ir.belletro.shopapp.R;

class AddressToastErrorListener implements Response.ErrorListener {
    final MyAddressActivity activity;
    final Context context;

    AddressToastErrorListener(MyAddressActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // The toast is skipped once the screen is no longer alive, so a late error after leaving
        // it shows nothing.
        if (activity.isAlive()){
            Toast.makeText(context, context.getText(R.string.error_connection), Toast.LENGTH_SHORT).show();
        }
    }
}
