package ir.belletro.shopapp.activity;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONObject;

class DetailResponseListener implements Response.Listener<JSONObject> {
    final DetailActivity activity;
    final Context context;

    DetailResponseListener(DetailActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    /**
     * Hands the detail reply, with the context captured at request time, to the activity's parser.
     */
    @Override
    public void onResponse(JSONObject response) {
        activity.parseDetailJSON(context, response);
    }
}
