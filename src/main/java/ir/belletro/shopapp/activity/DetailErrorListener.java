/*
 * When the detail request fails and the screen is ready, hides the loading indicator and offers a
 * retry dialog. Retry goes through RetryDetailClickListener, which calls the activity's loadData
 * with this listener's context.
 */
package ir.belletro.shopapp.activity;

import android.content.Context;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import ir.belletro.shopapp.R;
import ir.belletro.shopapp.helper.DialogManager;

class DetailErrorListener implements Response.ErrorListener {
    final DetailActivity activity;
    final Context context;

    DetailErrorListener(DetailActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (activity.isReady()) {
            // The loading indicator is hidden before the dialog appears so it is not left showing
            // behind it. Cancel passes a null listener, so choosing it reloads nothing.
            activity.loadingProgress.setVisibility(View.GONE);

            DialogManager.showError(
                    context,
                    context.getString(R.string.error_connection_title),
                    context.getString(R.string.error_connection),
                    context.getString(R.string.common_retry),
                    new RetryDetailClickListener(this),
                    context.getString(R.string.common_cancel),
                    null);
        }
    }
}
