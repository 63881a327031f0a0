/*
 * Volley error callback for FilterSearchActivity that shows a short connection-error toast, but
 * only when the activity's isCacheEnabled returns true.
 */
package ir.belletro.shopapp.activity;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import ir.belletro.shopapp.R;

class ErrorToastListener implements Response.ErrorListener {

    final FilterSearchActivity activity;
    final Context context;

    ErrorToastListener(FilterSearchActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onErrorResponse(VolleyError response) {
        // When isCacheEnabled returns false, the error is dropped and no message is shown.
        if (activity.isCacheEnabled()) {
            Toast.makeText(context, context.getText(R.string.error_connection), Toast.LENGTH_SHORT).show();
        }
    }
}
