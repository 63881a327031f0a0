/*
 * After a delete succeeds, confirms it with a short toast and rebuilds the address list from the
 * same response, which the activity's refreshList reads.
 */
package ir.belletro.shopapp.activity;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Response;

import ir.belletro.shopapp.R;

import org.json.JSONObject;

class DeleteAddressResponseListener implements Response.Listener<JSONObject> {
    final MyAddressActivity activity;
    final Context context;

    DeleteAddressResponseListener(MyAddressActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        Toast toast = Toast.makeText(context, context.getText(R.string.addaddress_delsucceed), Toast.LENGTH_SHORT);
        toast.show();
        // The response body itself, not a fresh request, supplies the new list.
        activity.refreshList(jsonObject);
    }
}
