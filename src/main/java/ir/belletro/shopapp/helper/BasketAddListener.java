/*
 * Handles the add reply. State 0 means success: the reply's Quantity becomes the user's basket
 * count, is saved, and is drawn on the tab badge when the activity shows one. Any other State
 * shows the add-failed toast, and so does a reply that lacks State or Quantity.
 */
package ir.belletro.shopapp.helper;

import android.app.Activity;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;

import ir.belletro.shopapp.R;
import ir.belletro.shopapp.entity.User;

import org.json.JSONException;
import org.json.JSONObject;

class BasketAddListener implements Response.Listener<JSONObject> {

    final  AddItemCheckListener owner ;
    BasketAddListener(AddItemCheckListener owner){
           this.owner = owner;
    }
    @Override
    public void onResponse(JSONObject response) {
        Toast toast = null ;
        try {
            // A missing State or Quantity throws JSONException before the count is assigned, so
            // the catch shows the failed toast and BasketCount keeps its old value.
            if( response.getInt("State") == 0 ){
                owner.user.BasketCount = response.getInt("Quantity");
                owner.user.saveUser();
                if(owner.manager.context!= null) {

                    // The context is cast to Activity to look up the badge view; a layout without
                    // tab_badge gives null and the badge update is skipped.
                    TextView tvBadge =  (TextView) ((Activity) owner.manager.context).findViewById(R.id.tab_badge);
                   if(tvBadge!= null) {
                        BadgeManager.updateBadge(owner.manager.context, tvBadge, User.getInstance().BasketCount);

                    }

                }
                toast = Toast.makeText(owner.manager.context, owner.manager.context.getString(R.string.basketmanager_additem_addmessage ), Toast.LENGTH_SHORT);
            } else{
                toast = Toast.makeText(owner.manager.context,  owner.manager.context.getString(R.string.basketmanager_additem_addfaild ), Toast.LENGTH_LONG);
            }
            toast.show();
        } catch (JSONException e) {
            toast = Toast.makeText(owner.manager.context,  owner.manager.context.getString(R.string.basketmanager_additem_addfaild ), Toast.LENGTH_LONG);
            toast.show();
        }
    }
}
