/*
 * Shows best-selling items in a grid. onCreate binds the views and calls loadData. If a usable
 * Volley cache entry exists for the showcase URL, loadData feeds it straight to loadItems;
 * otherwise it queues a POST whose reply goes to TopSoldResponseListener. loadItems turns the
 * "TopSold" array into Item objects, and showItems chooses between a grid adapter and an
 * empty-state layout. The options menu adds a compare badge and opens the search and compare
 * screens.
 */
package ir.belletro.shopapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;

import ir.belletro.shopapp.R;
import ir.belletro.shopapp.controller.GridItemAdapter;
import ir.belletro.shopapp.entity.Item;
import ir.belletro.shopapp.entity.User;
import ir.belletro.shopapp.helper.BadgeManager;
import ir.belletro.shopapp.helper.StringManager;
import ir.belletro.shopapp.helper.UrlManager;
import ir.belletro.shopapp.helper.UserManager;
import ir.belletro.shopapp.network.VolleySinglton;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class TopSoldActivity extends AppCompatActivity {
    
    private GridLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private ImageLoader imageLoader;
    private LinearLayout emptyLayout;
    private TextView emptyText;
    private ArrayList<Item> items;
    
    /**
     * Set to this in onCreate. URL building, item parsing and the empty-state text all read it, so
     * it must be set before loadData runs.
     */
    Context context;
    
    /**
     * Rebuilds items from the "TopSold" array on every call, casting each element to JSONObject.
     * On a JSONException the trace is printed and the retry dialog of a failed request is shown;
     * showItems is never reached.
     */
    void loadItems(JSONObject response) {
        if (isAvailable()) {
            // Replaced before parsing, so a failure part-way through leaves a partial list that is
            // never shown.
            items = new ArrayList<>();
            try {
                final JSONArray array = response.getJSONArray("TopSold");
                // Items keep server order; an array of three objects yields three Items, and an
                // empty array gives an empty list.
                for (int i = 0; i < array.length(); i++) {
                    Item item = new Item();
                    item.loadShowcaseJSON(context, (JSONObject) array.get(i));
                    items.add(item);
                }
                showItems();
                
            }
            catch (JSONException e) {
                e.printStackTrace();
                new TopSoldErrorListener(this).onErrorResponse(new ParseError(e));
            }
        }
    }
    
    private boolean isAvailable() {
        return true;
    }
    
    private void showItems() {
        try {
            if (isAvailable()) {
                if (items.isEmpty()) {
                    recyclerView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyText.setText(context.getText(R.string.message_nothing_found));
                }
                else {
                    
                    // A fresh GridItemAdapter is built over the list on each call instead of
                    // updating an existing one.
                    final GridItemAdapter adapter = new GridItemAdapter(this, items);
                    recyclerView.setAdapter(adapter);
                }
            }
        }
        catch (Exception e) {
        }
    }
    
    
    /**
     * True until finish() has been called or the activity is otherwise finishing.
     */
    final boolean isReady() {
        return !isFinishing();
    }
    
    final void loadData() {
        // StringManager's date token is appended as t. The URL, and with it the Volley cache key,
        // therefore changes whenever that token changes.
        String url = UrlManager.getUrl(context, R.string.showcase_topsold_url) + "&t=" + StringManager.getDateToken();
        final RequestQueue queue = VolleySinglton.getInstance().getRequestQueue();
        final Response.Listener<JSONObject> listener = new TopSoldResponseListener(this);
        final Response.ErrorListener errorListener = new TopSoldErrorListener(this);
        // POST with a null body. The request is built up front but only queued when no fresh cache
        // entry is used.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, null, listener, errorListener);
        if (queue.getCache().get(url) != null) {
            Calendar calendar = Calendar.getInstance();
            // An entry whose getMinutesDifference from serverDate to now is below 180 is reused.
            // For example, 120 is reused, while 240 leads to invalidate and a network fetch.
            if (VolleySinglton.getMinutesDifference(queue.getCache().get(url).serverDate, calendar.getTimeInMillis()) < 180) {
                try {
                    // Cached bytes are decoded with the platform default charset. Any exception
                    // here, parse errors included, shows a toast and still returns without a
                    // network request.
                    JSONObject cacheResponse = new JSONObject(new String(queue.getCache().get(url).data));
                    loadItems(cacheResponse);
                }
                catch (Exception e) {
                    Toast.makeText(context, "Error fetch cache", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            else {
                // fullExpire true marks the stale entry fully expired, so the request queued below
                // goes to the network.
                queue.getCache().invalidate(url, true);
            }
        }
        queue.add(request);
    }
    
    public static int calculateNoOfColumns(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Converts pixels to dp. For example, 1080 px at density 3.0 is 360 dp, and 360 / 180
        // truncates to 2 columns.
        float dpWidth = displayMetrics.widthPixels / displayMetrics.density;
        return (int) (dpWidth / 180);
    }
    
    
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy lets views inflated here use its configured
        // fonts.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_sold_visited_special);
        context = this;
        
        // Views are looked up before loadData because a fresh cache entry makes loadData call
        // loadItems and showItems synchronously, inside onCreate.
        emptyText = findViewById(R.id.txt_nothing_found);
        emptyLayout = findViewById(R.id.layout_nothing_found);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_clear_white_24dp);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(context.getText(R.string.title_top_sold));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Forces right-to-left layout for the whole window, whatever the device locale.
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        recyclerView = findViewById(R.id.recycle);
        layoutManager = new GridLayoutManager(context, calculateNoOfColumns(context));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        imageLoader = VolleySinglton.getInstance().getImageLoader();
        loadData();
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_manu, menu);
        final MenuItem alertMenuItem = menu.findItem(R.id.action_compare);
        // The compare item has a custom action view, which receives its own clicks, so the
        // listener goes on that view. The badge shows the CompareBasket size at the moment the
        // menu is built.
        View rootView = MenuItemCompat.getActionView(alertMenuItem);
        TextView badgeTextView = rootView.findViewById(R.id.menu_badge);
        BadgeManager.updateBadge(getApplicationContext(), badgeTextView, User.getInstance().CompareBasket.size());
        rootView.setOnClickListener(new TopSoldMenuClickListener(this, alertMenuItem));
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // The up button sets UserManager.loginCanceled to true before closing this screen.
            UserManager.loginCanceled = true;
            finish();
        }
        else if (menuItem.getItemId() == R.id.action_search) {
            Intent intent = new Intent(this, SearchActivity.class);
            startActivity(intent);
        }
        else if (menuItem.getItemId() == R.id.action_compare) {
            Intent intent = new Intent(this, CompareActivity.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(menuItem);
    }
    
    
}
