/*
 * Shows the user's shopping basket as a list loaded from the server, or a message when the basket
 * is empty or the user is not logged in. Loading starts in onResume or setUserVisibleHint through
 * refreshBasket, which either asks for a login or queues a Volley GET whose listeners get this
 * fragment and call back into handleBasketResponse. That method rebuilds cardItems, saves the item
 * count on the User singleton, updates the tab badge and lets refreshView choose which containers
 * to show. The views found in onCreateView must exist before any refresh, and item deletes and
 * quantity changes go through BasketManager with callbacks that hold this fragment.
 */
package ir.belletro.shopapp.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;

import ir.belletro.shopapp.R;
import ir.belletro.shopapp.activity.MainPageActivity;
import ir.belletro.shopapp.activity.SendWayActivity;
import ir.belletro.shopapp.controller.ShoppingCardAdapter;
import ir.belletro.shopapp.entity.CardItem;
import ir.belletro.shopapp.entity.User;
import ir.belletro.shopapp.helper.BadgeManager;
import ir.belletro.shopapp.helper.BasketManager;
import ir.belletro.shopapp.helper.SecurityManager;
import ir.belletro.shopapp.helper.UrlManager;
import ir.belletro.shopapp.helper.UserManager;
import ir.belletro.shopapp.network.VolleySinglton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingCardFragment extends Fragment implements View.OnClickListener {

    /**
     * Replaced with a new list on each response; refreshView reads it, so it is only called after
     * handleBasketResponse has set it.
     */
    ArrayList<CardItem> cardItems;
    RecyclerView itemList;
    View emptyBasketView;
    View completeOrderView;

    TextView sumLabel;
    TextView messageLabel;
    Button completeOrderButton;
    /**
     * Price total taken from the response's "SumPrice" field and shown in sumLabel as received.
     */
    String sumPrice;

    /**
     * Reset to zero for each response and counted up once per basket entry.
     */
    int basketCount;

    /** The pager marks its current page visible before a swipe selects the tab, so the hint decides. */
    final boolean isOnBasketTab(){
        return (getContext() instanceof MainPageActivity && getUserVisibleHint());
    }

    /**
     * Compared with the tab manager's current position: the basket is tab 2 and the category page
     * is tab 3.
     */
    private final int basketTabIndex = 2;
    private final int categoryTabIndex = 3;

    /**
     * The response is accepted on either of these two tabs, while the request itself is only sent
     * from the basket tab.
     */
    private boolean isOnBasketOrCategoryTab(){
        return (getContext() instanceof MainPageActivity && (((MainPageActivity) getContext()).getTabManager().getCurrentTabPosition() == basketTabIndex || ((MainPageActivity) getContext()).getTabManager().getCurrentTabPosition() == categoryTabIndex) );
    }

    void refreshBasket(final Context context){
        if(isOnBasketTab()) {
            //login if user is not logged in
            if (!UserManager.isAuthenticated() && !UserManager.loginCanceled) {
                UserManager.forceLogin(getContext());
                emptyBasketView.setVisibility(View.VISIBLE);
                messageLabel.setText(getResources().getString(R.string.shoppingcard_label_emptybasket));

            //login canceled by user
            } else if (!UserManager.isAuthenticated()) {
                itemList.setVisibility(View.GONE);
                emptyBasketView.setVisibility(View.VISIBLE);
                messageLabel.setText(getResources().getString(R.string.shoppingcard_label_emptybasket));
                completeOrderView.setVisibility(View.GONE);

            } else {
                String url;
                String userName = User.getInstance().UserName;
                try {
                    // The user name is encrypted and appended as the "usr" query parameter; if
                    // encryption throws, the request is sent without that parameter.
                    url = UrlManager.getUrl(context, R.string.shoppingcard_url) + "&usr=" + SecurityManager.encryptString(userName, getString(R.string.encrypt_key));
                } catch (Exception e) {
                    url = UrlManager.getUrl(context, R.string.shoppingcard_url);
                }

                RequestQueue requestQueue = VolleySinglton.getInstance().getRequestQueue();
                // The reply comes back asynchronously, which is why handleBasketResponse checks
                // the current tab again.
                requestQueue.add(new JsonObjectRequest(Request.Method.GET, url, null, new ShoppingCardResponseListener(this, context), new ShoppingCardErrorListener(this, context)));
            }
        }

    }

    void handleBasketResponse(final Context context, JSONObject response) {
        // The user may have changed tabs while the request was running; in that case the reply is
        // dropped and no view is touched.
        if (isOnBasketOrCategoryTab()) {
            cardItems = new ArrayList<CardItem>();
            try {
                sumPrice = response.getString("SumPrice");
                basketCount = 0;
                JSONArray shoppingCardList = response.getJSONArray("ShopCard");

                // For example, a "ShopCard" array with 3 entries gives 3 CardItems, basketCount 3,
                // and a badge showing 3.
                for (int i = 0; i < shoppingCardList.length(); i++) {
                    CardItem cardItem = new CardItem();
                    cardItem.loadJSON(context, (JSONObject) shoppingCardList.get(i));
                    cardItems.add(cardItem);
                    basketCount++;
                }

                User user = User.getInstance();

                user.BasketCount = basketCount;
                user.saveUser();

                // The context is cast to Activity so that the badge view can be found in the
                // activity's layout, outside this fragment.
                BadgeManager.updateBadge(context, (TextView) ((Activity) context).findViewById(R.id.tab_badge), User.getInstance().BasketCount);

                refreshView();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static ShoppingCardFragment newInstance() {
        return new ShoppingCardFragment();
    }

    public ShoppingCardFragment() {
        // Required empty public constructor
    }

    private void refreshView() {
        // A non-empty list gets a new adapter and the sum; an empty list hides the list and the
        // order bar.
        if (cardItems.size() != 0) {
            itemList.setVisibility(View.VISIBLE);
            completeOrderView.setVisibility(View.VISIBLE);
            emptyBasketView.setVisibility(View.GONE);
            itemList.setAdapter(new ShoppingCardAdapter(getContext(), this, cardItems));
            sumLabel.setText(sumPrice);
        } else {
            itemList.setVisibility(View.GONE);
            emptyBasketView.setVisibility(View.VISIBLE);
            messageLabel.setText(getResources().getString(R.string.shoppingcard_label_emptybasket));
            completeOrderView.setVisibility(View.GONE);
        }
    }

    public void deleteCardItem(int cardId) {
        final Context context = getContext();
        final User user = User.getInstance();
        BasketManager basketManager = new BasketManager(context);
        // The callback gets this fragment, the user and the context, so it can react once the
        // basket change is done.
        basketManager.deleteFromBasket(cardId, new DeleteCardItemCallback(this, user, context));

    }

    public void updateCatdItem(int cardId, int quantity) {
        final Context context = getContext();
        BasketManager basketManager = new BasketManager(context);
        basketManager.updateBasket(cardId, quantity, new UpdateCardItemCallback(this, context));

    }


    @Override
    public void onClick(View v) {
        // The complete-order button is the only view registered with this listener; its id is
        // checked to select it.
        if (v.getId() == completeOrderButton.getId()) {
            Intent sendWayIntent = new Intent(getContext(), SendWayActivity.class);
            startActivity(sendWayIntent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View returnView = inflater.inflate(R.layout.fragment_shopping_card, container, false);
        itemList = (RecyclerView) returnView.findViewById(R.id.shoppingcard_container_itemlist);
        emptyBasketView = returnView.findViewById(R.id.shoppingcard_container_emptybasket);
        completeOrderView = returnView.findViewById(R.id.shoppingcard_container_completeorder);
        sumLabel = (TextView) returnView.findViewById(R.id.shoppingcard_label_sum);
        messageLabel = (TextView) returnView.findViewById(R.id.shoppingcard_message);
        completeOrderButton = (Button) returnView.findViewById(R.id.shoppingcard_button_completeorder);

        itemList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        itemList.setHasFixedSize(true);
        // Clearing the flag lets refreshBasket ask for a login again each time the view is
        // created.
        UserManager.loginCanceled = false;

        completeOrderButton.setOnClickListener(this);

        return returnView;
    }

    @Override
    public void onResume(){
        super.onResume();
        refreshBasket(getActivity());
    }

    /** The pager resumes this page early, beside a neighbour tab: it loads again when it is shown. */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes only if the fragment is already resumed; otherwise onResume starts the load.
        if (isVisibleToUser && isResumed()) refreshBasket(getActivity());
    }


}
