/*
 * Success callback for the showcase JSON request. It hands the response and the stored context to
 * the showcase fragment for parsing.
 */
package ir.belletro.shopapp.fragment;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONObject;

class ShowcaseResponseListener implements Response.Listener<JSONObject> {
    final ShowcaseFragment showcaseFragment;
    /**
     * Context captured when the request was built and forwarded unchanged to parsing.
     */
    final Context context;

    ShowcaseResponseListener(ShowcaseFragment showcaseFragment, Context context) {
        this.showcaseFragment = showcaseFragment;
        this.context = context;
    }

    @Override
    public void onResponse(JSONObject response) {
        showcaseFragment.parseShowcase(context, response);
    }
}
