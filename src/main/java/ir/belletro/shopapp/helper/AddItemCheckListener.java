/*
 * Handles a JSON reply whose ShopCard array lists the current card lines. Each entry becomes a
 * CardItem, the list is checked for a line matching the requested codes, and then either a
 * duplicate toast is shown or an add request goes out on the shared Volley request queue. The add
 * request's handlers, BasketAddListener and BasketAddErrorListener, get this listener as owner and
 * read the manager's context and the user from its fields.
 */
package ir.belletro.shopapp.helper;

import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import ir.belletro.shopapp.R;
import ir.belletro.shopapp.entity.CardItem;
import ir.belletro.shopapp.entity.User;
import ir.belletro.shopapp.network.VolleySinglton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * First step of adding an item. It reads the current card and sends the add request only when no
 * line already matches the item, color, warranty and size codes together. A code 0 (the cards add
 * without a choice, and the server takes the item's first option) matches any line's code.
 */
class AddItemCheckListener implements Response.Listener<JSONObject> {
    /**
     * Package-private so the two add handlers can reach the context and user through their owner;
     * manager.context is used here for card parsing, strings and toasts.
     */
    final BasketManager manager;
    final long itemCode;
    final int colorCode ;
    final int warrantyCode ;
    final int sizeCode ;
    final User user;

  AddItemCheckListener(BasketManager manager, long itemCode, int colorCode, int warrantyCode, int sizeCode, User user){
        this.manager = manager;
        this.itemCode = itemCode;
        this.colorCode = colorCode;
        this.warrantyCode = warrantyCode;
        this.sizeCode = sizeCode;
        this.user = user;
    }
    @Override
    public void onResponse(JSONObject response) {
        Boolean bExist = false;
        ArrayList<CardItem> items = new ArrayList<CardItem>();
        try {
              JSONArray ja_ShopCard = response.getJSONArray("ShopCard");

            for (int index = 0; index < ja_ShopCard.length(); index++) {
                CardItem item = new CardItem();
                item.loadJSON(this.manager.context, (JSONObject) ja_ShopCard.get(index));
                items.add(item);
            }
            for (int i = 0; i < items.size(); i++) {
                    // A line is a duplicate when its item code is equal and each requested code is
                    // 0 or equal, e.g. a card line with item 12 and color 3 matches a request for
                    // item 12 with color 0 or 3, but not one with color 4.
                    if(items.get(i).Code == this.itemCode && (colorCode == 0 || items.get(i).ColorCode == colorCode) &&
                       (warrantyCode == 0 || items.get(i).WarantyCode == warrantyCode) && (sizeCode == 0 || items.get(i).SizeCode== sizeCode)) {
                        bExist = true;
                        break;
                    }
            }
            // A duplicate only shows the toast and no add request is sent.
            if( bExist ){
                Toast toast = Toast.makeText(this.manager.context,this.manager.context.getString(R.string.basket_item_exist), Toast.LENGTH_LONG);
                toast.show();

            }
            else {
                // Each query parameter is appended after the base URL with a leading '&'; ic, cc,
                // wc and sc carry the item, color, warranty and size codes, e.g. item 12 with all
                // codes 0 adds &ic=12&cc=0&wc=0&sc=0.
                final String baseUrl = UrlManager.getUrl(this.manager.context, R.string.shoppingcard_add);
                String strAddCardUrl = baseUrl + "&ic=" + String.valueOf(this.itemCode);
                strAddCardUrl +=  "&cc=" + String.valueOf(this.colorCode);
                strAddCardUrl +=  "&wc=" + String.valueOf(this.warrantyCode);
                strAddCardUrl +=  "&sc=" + String.valueOf(this.sizeCode);
                // If encryption throws, the empty catch leaves the URL without usr and the request
                // is still sent, with its reply going to BasketAddListener and its errors to
                // BasketAddErrorListener.
                try {
                    strAddCardUrl +=  "&usr=" + SecurityManager.encryptString(this.user.UserName, this.manager.context.getString(R.string.encrypt_key));
                } catch (Exception e) {
                }
                //send request
                VolleySinglton.getInstance().getRequestQueue().add(new JsonObjectRequest(Request.Method.GET, strAddCardUrl, null, new BasketAddListener(this), new BasketAddErrorListener(this)));
            }
        }
        catch (JSONException e) {
            // A reply without ShopCard adds nothing, so the add-failed message is shown.
            e.printStackTrace();
            Toast.makeText(this.manager.context, this.manager.context.getString(R.string.basketmanager_additem_addfaild), Toast.LENGTH_LONG).show();
        }
    }
}
