/*
 * Opens AddAddressActivity from the address list when the bound view is clicked, first handing
 * that list screen to the shared application object as its back context.
 */
package ir.belletro.shopapp.activity;

import android.content.Intent;
import android.view.View;

import ir.belletro.shopapp.network.MyApplication;

class AddAddressClickListener implements View.OnClickListener {
    final MyAddressActivity activity;

    AddAddressClickListener(MyAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MyApplication.getInstance().setBackContext(activity);
        Intent activityChange = new Intent(activity, AddAddressActivity.class);
        activity.startActivity(activityChange);
    }
}
