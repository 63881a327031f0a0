package ir.belletro.shopapp.fragment;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import ir.belletro.shopapp.R;
import ir.belletro.shopapp.helper.DialogManager;

/**
 * Network failure handler for showcase requests.
 */
class ShowcaseErrorListener implements Response.ErrorListener {
    final ShowcaseFragment showcaseFragment;
    final Context context;

    ShowcaseErrorListener(ShowcaseFragment showcaseFragment, Context context) {
        this.showcaseFragment = showcaseFragment;
        this.context = context;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The retry dialog appears only while the showcase tab is selected; on other tabs the
        // failure is dropped silently. Cancel only closes the dialog.
        if (showcaseFragment.isShowcaseTabSelected())
            DialogManager.showError(context,
                    context.getString(R.string.error_connection_title),
                    context.getString(R.string.error_connection),
                    context.getString(R.string.common_retry),
                    new ShowcaseRetryDialogClickListener(this),
                    context.getString(R.string.common_cancel),
                    null);
    }
}
