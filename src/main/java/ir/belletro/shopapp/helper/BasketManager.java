package ir.belletro.shopapp.helper;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import ir.belletro.shopapp.R;
import ir.belletro.shopapp.entity.User;
import ir.belletro.shopapp.network.VolleySinglton;

import org.json.JSONObject;

public class BasketManager {

    Context context;

    public BasketManager(Context context){
        this.context = context;
    }

    /**
     * Signed-out users and items in cart states 3 and 4 get a toast and no request is queued.
     * Otherwise the basket is read and AddItemCheckListener adds the line unless it is already there.
     */
    public void addToBasket(long itemCode, String cartType, int colorCode, int warrantyCode, int sizeCode) {
        if(!UserManager.isAuthenticated()){
            Toast.makeText(context, context.getString(R.string.profile_notauth_desc), Toast.LENGTH_LONG).show();
            return;
        }
        else{
            final User user = User.getInstance();

            // Items in these cart states cannot be added
            if (cartType.equals("3") || cartType.equals("4")){
                Toast.makeText(context, context.getString(R.string.basketmanager_additem_statefaild), Toast.LENGTH_SHORT).show();
                return;
            }

            String url;
            try {
                // The user name is sent encrypted with the key from resources. If encryption
                // throws, the request still goes out, but without the usr parameter.
                url = UrlManager.getUrl(context, R.string.shoppingcard_url) + "&usr=" + SecurityManager.encryptString(user.UserName, context.getString(R.string.encrypt_key));
            } catch (Exception e) {
                url = UrlManager.getUrl(context, R.string.shoppingcard_url);
            }

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                    new AddItemCheckListener(this, itemCode, colorCode, warrantyCode, sizeCode, user), new NoOpErrorListener(this));
            // Volley runs the request asynchronously and delivers the callbacks on the main
            // thread, which is where the toasts are shown.
            VolleySinglton.getInstance().getRequestQueue().add(jsonObjectRequest);
        }
    }

    /**
     * Nothing is sent when signed out. On a network error the caller's listener is not invoked and
     * DeleteItemErrorListener shows the failure.
     */
    public void deleteFromBasket(int cardCode, Response.Listener<JSONObject> listener){
        User user = User.getInstance();
        String url;
        if(UserManager.isAuthenticated()) {
            // The id is appended as a plain number. The optional usr parameter must follow the
            // base URL's query, which is why every piece starts with "&".
            url = UrlManager.getUrl(context, R.string.shoppingcard_del_url) + "&cc=" + String.valueOf(cardCode);

            try {
                url += "&usr=" + SecurityManager.encryptString(user.UserName, context.getString(R.string.encrypt_key));
            }
            catch (Exception e){

            }

            JsonObjectRequest jsonObjectRequest =
                    new JsonObjectRequest(
                            Request.Method.GET,
                            url,
                            null,
                            listener,
                            new DeleteItemErrorListener(this)
                    );

            VolleySinglton.getInstance().getRequestQueue().add(jsonObjectRequest);
        }
    }

    /**
     * Follows the same rules as deleteFromBasket: no request when signed out, and a failed request
     * shows the failure (UpdateItemErrorListener).
     */
    public void updateBasket(int cardCode, int qty, Response.Listener<JSONObject> listener){
        User user = User.getInstance();
        String url;
        if(UserManager.isAuthenticated()) {
            url = UrlManager.getUrl(context, R.string.shoppingcard_update_url) + "&cc=" + String.valueOf(cardCode) + "&qty=" + String.valueOf(qty);
            try {
                url += "&usr=" + SecurityManager.encryptString(user.UserName, context.getString(R.string.encrypt_key));
            }
            catch (Exception e){

            }
            JsonObjectRequest jsonObjectRequest =
                    new JsonObjectRequest(
                            Request.Method.GET,
                            url,
                            null,
                            listener,
                            new UpdateItemErrorListener(this)
                    );

            VolleySinglton.getInstance().getRequestQueue().add(jsonObjectRequest);
        }
    }
}
