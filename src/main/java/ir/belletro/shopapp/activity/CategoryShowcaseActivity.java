/*
 * Shows one category's products in a grid and its subcategories in a horizontal strip. The data
 * comes from a showcase endpoint keyed by codes read from the launching intent. onCreate reads
 * those codes, sets up the toolbar and both lists, and then calls loadData. loadData either parses
 * a recent cached response at once or queues a Volley request. parseResponse rebuilds the items
 * and categories lists from the JSON and passes them to bindAdapters, which shows the lists or a
 * no-data message.
 */
package ir.belletro.shopapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import ir.belletro.shopapp.R;
import ir.belletro.shopapp.controller.GridItemAdapter;
import ir.belletro.shopapp.controller.ShowcaseCategoryAdapter;
import ir.belletro.shopapp.entity.Category;
import ir.belletro.shopapp.entity.Item;
import ir.belletro.shopapp.helper.UrlManager;
import ir.belletro.shopapp.helper.UserManager;
import ir.belletro.shopapp.network.VolleySinglton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class CategoryShowcaseActivity extends AppCompatActivity {

    RecyclerView itemsList;
    RecyclerView subcategoriesList;
    TextView noDataView;
    List<Item> items;
    List<Category> categories;
    /**
     * Read from intent extras in onCreate and sent by loadData as the c, g, m and p query
     * parameters.
     */
    int code, groupCode, marketCode;
    String parentCode, title;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Each call replaces both lists with new ones and then fills them from the CategoryItem and
     * SubCategory arrays. getJSONArray throws when either key is missing, so such a response skips
     * bindAdapters and only prints the stack trace.
     */
    final void parseResponse(Context context, JSONObject jsonObject) {
        items = new ArrayList<>();
        categories = new ArrayList<>();
        try {
            JSONArray itemList = jsonObject.getJSONArray("CategoryItem");
            for (int idx = 0; idx < itemList.length(); idx++) {
                JSONObject temp = (JSONObject) itemList.get(idx);
                Item item = new Item();
                item.loadShowcaseJSON(context, temp);
                items.add(item);
            }

            JSONArray categoryList = jsonObject.getJSONArray("SubCategory");
            for (int idx = 0; idx < categoryList.length(); idx++) {
                JSONObject temp = (JSONObject) categoryList.get(idx);
                Category category = new Category();
                category.LoadSubCategoryJSON(context, temp);
                categories.add(category);
            }
            bindAdapters();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The no-data message appears only when both lists are empty. If just one is empty, both
     * adapters are still set and that list shows nothing. Any exception here is swallowed, so the
     * screen stays as it was.
     */
    private void bindAdapters() {
        try {
            if (items.isEmpty() && categories.isEmpty()) {
                noDataView.setVisibility(View.VISIBLE);
                noDataView.setText(getString(R.string.showcase_no_data));
            } else {
                noDataView.setVisibility(View.GONE);
                itemsList.setAdapter(new GridItemAdapter(this, items));
                subcategoriesList.setAdapter(new ShowcaseCategoryAdapter(this, categories));
            }
        } catch (Exception ex) {
        }
    }

    /**
     * The column count is the screen width in dp divided by 180, truncated. For example, 1080 px
     * at density 3.0 is 360 dp, which gives 2 columns.
     */
    public static int calculateNoOfColumns(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int noOfColumns = (int) (displayMetrics.widthPixels / displayMetrics.density / 180);
        return noOfColumns;
    }

    /**
     * parentCode is trimmed while the URL is built, so it must be non-null by the time this runs.
     */
    final void loadData(Context context) {
        String url = UrlManager.getUrl(context, R.string.showcase_category_url) + "&g=" + groupCode + "&m=" + marketCode + "&p=" + parentCode.trim() + "&c=" + code;
        RequestQueue rq = VolleySinglton.getInstance().getRequestQueue();
        Response.Listener<JSONObject> responseListener = new CategoryShowcaseResponseListener(this, context);
        JsonObjectRequest jsObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, responseListener, new CategoryShowcaseErrorListener(this, context));
        // A cached entry whose age, from VolleySinglton.getMinutesDifference on its server date,
        // is under 180 is parsed synchronously and the method returns without using the network.
        // An older entry is invalidated, and the request below fetches it again.
        if (rq.getCache().get(url) != null) {
            Calendar rightNow = Calendar.getInstance();
            long currentMillis = rightNow.getTimeInMillis();
            long serverDate = rq.getCache().get(url).serverDate;
            long timeDiff = VolleySinglton.getMinutesDifference(serverDate, currentMillis);
            if (timeDiff < 180) {
                try {
                    // The cached bytes are decoded with the platform default charset. A decode or
                    // parse failure only shows a toast and still returns, so no network request is
                    // sent.
                    JSONObject json = new JSONObject(new String(rq.getCache().get(url).data));
                    parseResponse(context, json);
                } catch (Exception ex) {
                    Toast.makeText(context, "Error fetch cache", Toast.LENGTH_SHORT).show();
                }
                return;
            } else {
                rq.getCache().invalidate(url, true);
            }
        }
        // Reached on a cache miss or a stale entry. The result goes to
        // CategoryShowcaseResponseListener or CategoryShowcaseErrorListener.
        rq.add(jsObjectRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The default font is configured before setContentView, so the views it inflates through
        // the Calligraphy-wrapped context from attachBaseContext pick up the font.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath(getString(R.string.app_font))
                .setFontAttrId(R.attr.fontPath)
                .build());
        setContentView(R.layout.activity_category_showcase);
        Intent intent = this.getIntent();
        try {
            // Missing int extras fall back to 0, and getStringExtra returns null for a missing
            // ParentCode or Title.
            code = intent.getIntExtra("Code", 0);
            groupCode = intent.getIntExtra("GroupCode", 0);
            marketCode = intent.getIntExtra("MarketCode", 0);
            parentCode = intent.getStringExtra("ParentCode");
            title = intent.getStringExtra("Title");
        } catch (Exception ex) {
            code = 0;
            groupCode = 0;
            marketCode = 0;
            parentCode = "";
            title = "";
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_white);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle(title);
        toolbar.setNavigationOnClickListener(new CategoryShowcaseCloseListener(this));

        this.itemsList = (RecyclerView) findViewById(R.id.showcase_container_items);
        this.subcategoriesList = (RecyclerView) findViewById(R.id.showcase_list_subcategories);
        this.noDataView = (TextView) findViewById(R.id.showcase_no_data);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, CategoryShowcaseActivity.calculateNoOfColumns(this));
        itemsList.setLayoutManager(gridLayoutManager);
        itemsList.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        subcategoriesList.setLayoutManager(layoutManager);
        subcategoriesList.setHasFixedSize(true);

        // Called last because a fresh cache hit binds the adapters synchronously, which needs
        // itemsList, subcategoriesList and noDataView to be assigned already.
        loadData(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.category_app_bar, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up navigation sets UserManager.loginCanceled before finishing. Both branches still
            // fall through to the superclass call.
            UserManager.loginCanceled = true;
            finish();
        } else if (item.getItemId() == R.id.action_search) {
            startActivity(new Intent(this, SearchActivity.class));
        }

        return super.onOptionsItemSelected(item);
    }
}
