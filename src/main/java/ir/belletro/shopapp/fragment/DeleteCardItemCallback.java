/*
 * Volley success callback for deleting a basket item. The reply's ShopCard array gives the new
 * basket size, which is saved on the user and shown on the tab badge. A toast then confirms the
 * deletion, and ShoppingCardFragment rebuilds the basket from the same reply.
 */
package ir.belletro.shopapp.fragment;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;

import ir.belletro.shopapp.R;
import ir.belletro.shopapp.entity.User;
import ir.belletro.shopapp.helper.BadgeManager;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteCardItemCallback implements Response.Listener<JSONObject> {
    final ShoppingCardFragment shoppingCardFragment;
    final User user;
    final Context context;

    DeleteCardItemCallback(ShoppingCardFragment shoppingCardFragment, User user, Context context) {
        this.shoppingCardFragment = shoppingCardFragment;
        this.user = user;
        this.context = context;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // An empty ShopCard gives a count of 0. A missing ShopCard throws JSONException, so no
            // later step runs.
            user.BasketCount = response.getJSONArray("ShopCard").length();
            user.saveUser();

            // Precondition: context must be an Activity, because the cast fails otherwise.
            TextView tv = (TextView) ((Activity) context).findViewById(R.id.tab_badge);
            BadgeManager.updateBadge(context, tv, User.getInstance().BasketCount);

            Toast.makeText(context, context.getString(R.string.basketmanager_delitem_delmessage), Toast.LENGTH_SHORT).show();
            shoppingCardFragment.handleBasketResponse(context, response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
