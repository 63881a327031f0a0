/*
 * Volley error callback for an AddAddressActivity request. On failure it shows a short
 * connection-error toast using the context passed at construction. It stays silent when the
 * activity's isAlive check returns false.
 */
package ir.belletro.shopapp.activity;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import ir.belletro.shopapp.R;

class AddressErrorListener implements Response.ErrorListener {
    final AddAddressActivity activity;
    final Context context;

    AddressErrorListener(AddAddressActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    /**
     * The toast appears only while the activity is still alive.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        if (activity.isAlive()) {
            Toast.makeText(context, context.getText(R.string.error_connection), Toast.LENGTH_SHORT).show();
        }
    }
}
