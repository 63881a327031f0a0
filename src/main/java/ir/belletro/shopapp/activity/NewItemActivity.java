/*
 * Shows new products in a grid whose column count follows the screen width. onCreate sets context
 * and the grid, then loadNewItems either parses a cached response younger than 180 minutes
 * directly or queues a POST whose listener also ends in parseItems. parseItems fills items from
 * the "NewItem" array, and showItems either installs a GridItemAdapter or shows the empty-state
 * layout. The toolbar menu opens search or compare, and the home button marks login as cancelled
 * before closing.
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

import com.android.volley.Cache;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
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

public class NewItemActivity extends AppCompatActivity {
    /**
     * Set to this activity in onCreate before loadNewItems runs. Parsing and the empty message
     * both read it.
     */
    Context context;
    private RecyclerView recyclerView;
    private ImageLoader imageLoader;
    private ArrayList<Item> items;
    private GridLayoutManager layoutManager;
    private TextView emptyMessageView;
    private LinearLayout emptyLayout;

    /**
     * Reads the "NewItem" array into a new list. If parsing fails, showItems is never reached and
     * the retry dialog of a failed request is shown.
     */
    void parseItems(JSONObject result) {
        if (!isActive()) return;

        items = new ArrayList<>();
        try {
            JSONArray jsonArray = result.getJSONArray("NewItem");
            JSONObject jsonItem;
            for (int i = 0; i < jsonArray.length(); i++) {
                Item item = new Item();
                jsonItem = (JSONObject) jsonArray.get(i);
                item.loadShowcaseJSON(context, jsonItem);
                items.add(item);
            }
            showItems();
        } catch (JSONException e) {
            e.printStackTrace();
            new NewItemErrorListener(this).onErrorResponse(new ParseError(e));
        }
    }

    /**
     * An empty list hides the grid and shows the nothing-found message instead. Any exception
     * while updating views is swallowed.
     */
    private void showItems() {
        try {
            if (!isActive()) return;

            if (items.size() <= 0) {
                recyclerView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                emptyMessageView.setText(context.getText(R.string.message_nothing_found));
                return;
            }

            GridItemAdapter adapter = new GridItemAdapter(NewItemActivity.this, items);
            recyclerView.setAdapter(adapter);

        } catch (Exception e) {}
    }
    final void loadNewItems(){
        String url = UrlManager.getUrl(context, R.string.showcase_newitems_url);
        // The date token becomes part of the URL, which is also the Volley cache key, so a cached
        // entry is only found for the same token.
        url += ("&t=" + StringManager.getDateToken());

        RequestQueue queue = VolleySinglton.getInstance().getRequestQueue();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null,
                new NewItemResponseListener(NewItemActivity.this),
                new NewItemErrorListener(NewItemActivity.this));

        // With no cache entry, valid stays true but there is nothing to read, so the request is
        // queued. An entry is fresh when fewer than 180 minutes lie between its serverDate and
        // now: at 179 minutes it is served from cache, and at 180 or more it is invalidated and
        // fetched again.
        boolean valid = true;
        Cache.Entry entry = queue.getCache().get(url);
        if (entry != null) {
            Calendar calNow = Calendar.getInstance();
            long diff = VolleySinglton.getMinutesDifference(entry.serverDate, calNow.getTimeInMillis());
            valid = (diff < 180);
        }

        if (valid) {
            if (queue.getCache().get(url) != null) {
                try {
                    // The cached bytes are decoded with the platform default charset and parsed as
                    // JSON. On a hit, no network request is made.
                    JSONObject cacheResponse = new JSONObject(new String(queue.getCache().get(url).data));
                    parseItems(cacheResponse);
                    return;
                } catch (Exception e) {
                    // A broken cache entry only shows a toast and returns, so no fresh request is
                    // sent in that case.
                    Toast.makeText(context, "Error fetch cache", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        } else {
            // Calling invalidate with fullExpire true marks the entry fully expired before the new
            // request is queued.
            queue.getCache().invalidate(url, true);
        }

        queue.add(jsonObjectRequest);
    }

    /**
     * Converts the pixel width to dp, divides by 180 dp per column and truncates. For example, a
     * 1080 px wide screen at density 3 is 360 dp, which gives 2 columns.
     */
    public static int calculateNoOfColumns(Context context) {

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float dpWidth  = displayMetrics.widthPixels / displayMetrics.density;
        int scalingFactor = 180; // You can vary the value held by the scalingFactor
        // variable. The smaller it is the more no. of columns you can have
        return (int) (dpWidth/scalingFactor);
    }

    final boolean isAlive() { return !isFinishing(); }
    /**
     * Always returns true, so the guards in parseItems and showItems never stop early.
     */
    private boolean isActive() { return true; }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_sold_visited_special);

        emptyMessageView = (TextView) findViewById(R.id.txt_nothing_found);
        emptyLayout = (LinearLayout) findViewById(R.id.layout_nothing_found);

        context = this;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_clear_white_24dp);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(context.getText(R.string.title_new_item));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Forces a right-to-left layout for the whole window, whatever the locale.
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        recyclerView = (RecyclerView)findViewById(R.id.recycle);
        // The column count is computed once, at creation.
        layoutManager = new GridLayoutManager(context, calculateNoOfColumns(context));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        imageLoader=VolleySinglton.getInstance().getImageLoader();
        loadNewItems();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_manu, menu);
        // The compare badge count is read once, when the menu is created, from the shared
        // CompareBasket.
        MenuItem item = menu.findItem(R.id.action_compare);
        View actionView = MenuItemCompat.getActionView(item);
        TextView textBadge = (TextView) actionView.findViewById(R.id.menu_badge);
        BadgeManager.updateBadge(getApplicationContext(), textBadge, User.getInstance().CompareBasket.size());
        actionView.setOnClickListener(new MenuItemClickListener(this, item));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // Home sets the shared UserManager.loginCanceled flag before finishing. Every branch
            // still falls through to the superclass call.
            UserManager.loginCanceled = true;
            finish();
        }
        else if (id == R.id.action_search) {
            Intent intent = new Intent(NewItemActivity.this, SearchActivity.class);
            startActivity(intent);
        }
        else if (id == R.id.action_compare) {
            Intent intent = new Intent(NewItemActivity.this, CompareActivity.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }
}
