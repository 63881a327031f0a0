/*
 * Loads markets and categories from a JSON endpoint and shows them in a vertical list where each
 * market header is followed by that market's categories. Each onResume calls loadCategories. When
 * the category tab is current and Volley holds a cached response for the URL, that response is
 * parsed; otherwise it queues a request whose listeners receive this fragment and the context.
 * parseCategories rebuilds both lists from the "CategoryList" and "MarketList" arrays, skipping
 * the work unless the host is on the category, showcase or basket tab. Then populateAdapter
 * flattens the lists into a new adapter.
 */
package ir.belletro.shopapp.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;

import ir.belletro.shopapp.R;
import ir.belletro.shopapp.activity.MainPageActivity;
import ir.belletro.shopapp.controller.GridCategoryAdapter;
import ir.belletro.shopapp.entity.Category;
import ir.belletro.shopapp.entity.Market;
import ir.belletro.shopapp.entity.MarketCategoryClass;
import ir.belletro.shopapp.helper.UrlManager;
import ir.belletro.shopapp.network.VolleySinglton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryFragment extends Fragment {

    RecyclerView categoryRecyclerView;
    /**
     * Both lists are replaced each time parseCategories passes its tab check, and are read only by
     * populateAdapter.
     */
    ArrayList<Category> categories;
    ArrayList<Market> markets;
    /**
     * Tab positions in MainPageActivity's tab manager: 3 is this category tab, 4 is showcase and 2
     * is basket.
     */
    private final int categoryTabPosition = 3;
    private final int showcaseTabPosition = 4;
    private final int basketTabPosition = 2;

    private boolean isOnCategoryTab(){
        // getContext is null once the fragment is detached, and instanceof on null is false, so
        // this returns false rather than throwing.
        return (getContext() instanceof MainPageActivity)
                && ((MainPageActivity) getContext()).getTabManager().getCurrentTabPosition() == categoryTabPosition;
    }

    private boolean isOnCategoryShowcaseOrBasketTab(){
        // True only for tab position 3, 4 or 2; any other position, or a host that is not
        // MainPageActivity, gives false.
        return ((getContext() instanceof MainPageActivity) &&
                (((MainPageActivity) getContext()).getTabManager().getCurrentTabPosition() == categoryTabPosition ||
                        ((MainPageActivity) getContext()).getTabManager().getCurrentTabPosition() == showcaseTabPosition ||
                        ((MainPageActivity) getContext()).getTabManager().getCurrentTabPosition() == basketTabPosition));
    }

    void loadCategories(final Context context) {
        final String url = UrlManager.getUrl(context, R.string.category_list_url);

        RequestQueue queue = VolleySinglton.getInstance().getRequestQueue();
        // The request is built before the cache check but only queued in the else branch.
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new CategoryResponseListener(this, context), new ConnectionErrorListener(this, context));
        Cache cache = queue.getCache();
        Cache.Entry entry = cache.get(url);

        // A cache entry is used only while the category tab is current; with no entry, or on
        // another tab, the request goes to the network.
        if (entry != null && isOnCategoryTab()) {
            try {
                String data = new String(entry.data);
                JSONObject jsonObject = new JSONObject(data);
                parseCategories(context, jsonObject);
            } catch (Exception ex) {
                // Any failure here only shows a toast; no network request is made as a fallback.
                Toast.makeText(context, "Error fetch cache", Toast.LENGTH_SHORT).show();
            }

        } else {
            queue.add(jsonRequest);
        }

    }

    void parseCategories(Context context, JSONObject jsonObject){
        // Returns before the lists are replaced, so a skipped parse leaves the previous data and
        // adapter untouched.
        if (!isOnCategoryShowcaseOrBasketTab()) return;

        categories = new ArrayList<>();
        markets = new ArrayList<>();
        JSONArray jsonCategoryArray, jsonMarketArray;
        try {
            // A missing key throws JSONException, caught below; the lists stay partly filled and
            // populateAdapter is not called.
            jsonCategoryArray = jsonObject.getJSONArray("CategoryList");
            for (int i = 0; i < jsonCategoryArray.length(); i++) {
                // An element that is not a JSON object throws ClassCastException, which this
                // method does not catch.
                JSONObject jsoncategory = (JSONObject) jsonCategoryArray.get(i);
                Category category = new Category();
                category.loadJSON(context, jsoncategory);
                categories.add(category);
            }

            jsonMarketArray = jsonObject.getJSONArray("MarketList");
            for (int i = 0; i < jsonMarketArray.length(); i++) {
                JSONObject jsonMarket = (JSONObject) jsonMarketArray.get(i);
                Market market = new Market();
                market.loadJSON(jsonMarket);
                markets.add(market);
            }
            populateAdapter();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public CategoryFragment() {
        // Required empty public constructor
    }

    public static CategoryFragment newInstance() {
        return new CategoryFragment();
    }

    private void populateAdapter(){
        // Example: markets A (group 1, code 1) and B (group 1, code 2) with categories c1 (1, 1),
        // c2 (1, 2) and c3 (1, 1) give A, c1, c3, B, c2. Categories that match no market are left
        // out, and a market with no categories still gets its header.
        ArrayList<MarketCategoryClass> marketCategories = new ArrayList<>();
        for (int i=0; i<markets.size(); i++){
            Market market = markets.get(i);
            // item type 1: market header
            MarketCategoryClass marketCategoryClass =
                    new MarketCategoryClass(market.GroupCode, market.Code, "", 0,
                            market.Title, "", 1);
            marketCategories.add(marketCategoryClass);
            for (int j=0; j<categories.size(); j++){
                Category category = categories.get(j);
                if (category.GroupCode == market.GroupCode &&
                        category.MarketCode == market.Code){
                    // item type 2: category of this market
                    marketCategoryClass =
                            new MarketCategoryClass(category.GroupCode, category.MarketCode,
                                    category.Parent, category.Code,
                                    category.Title, category.Picture, 2);
                    marketCategories.add(marketCategoryClass);
                }
            }
        }
        // A new adapter replaces the previous one on each call; categoryRecyclerView must already
        // be set by onCreateView.
        categoryRecyclerView.setAdapter(new GridCategoryAdapter(getContext(), marketCategories));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_category_list, container, false);
        categoryRecyclerView = (RecyclerView) v.findViewById(R.id.categorylist_categories);
        categoryRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        categoryRecyclerView.setHasFixedSize(true);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, passing the activity as the context for the URL lookup, parsing
        // and toasts.
        loadCategories(getActivity());
    }
}
