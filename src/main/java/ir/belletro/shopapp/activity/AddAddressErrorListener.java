/*
 * Reports a failed AddAddressActivity request to the user as a short connection-error toast.
 */
package ir.belletro.shopapp.activity;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import ir.belletro.shopapp.R;

class AddAddressErrorListener implements Response.ErrorListener {
	AddAddressActivity activity;
	Context context;

	AddAddressErrorListener(AddAddressActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// No toast appears once isAlive() returns false, so a failure that arrives after the
		// screen is gone stays silent; the error itself is never inspected.
		if (activity.isAlive())
			Toast.makeText(context, context.getText(R.string.error_connection), Toast.LENGTH_SHORT).show();
	}
}
