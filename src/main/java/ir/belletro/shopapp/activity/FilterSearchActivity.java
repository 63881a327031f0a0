/*
 * Shows search results for the filter held in the shared SearchFilterSingleton and lets the user
 * narrow them by price range, color, model, availability and sort order. onCreate binds the views
 * and listeners and then calls loadData, which either parses a cached response at once or queues a
 * POST whose response listener leads to parseSearchResult. parseSearchResult rebuilds the item,
 * color, model and price-setting lists from the JSON and hands off to bindResults, which fills the
 * result grid every time but sets up the price range and the color and model lists only on the
 * first bind. Because a cache hit parses and binds synchronously inside loadData, every view and
 * the filter singleton must be assigned before loadData is called.
 */
package ir.belletro.shopapp.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;

import ir.belletro.shopapp.R;
import ir.belletro.shopapp.controller.GridColorFilterAdapter;
import ir.belletro.shopapp.controller.GridItemAdapter;
import ir.belletro.shopapp.controller.GridItemModelAdapter;
import ir.belletro.shopapp.entity.ColorClass;
import ir.belletro.shopapp.entity.Item;
import ir.belletro.shopapp.entity.ItemModel;
import ir.belletro.shopapp.entity.SettingPrice;
import ir.belletro.shopapp.entity.User;
import ir.belletro.shopapp.helper.BadgeManager;
import ir.belletro.shopapp.helper.UrlManager;
import ir.belletro.shopapp.helper.UserManager;
import ir.belletro.shopapp.network.MyApplication;
import ir.belletro.shopapp.network.SearchFilterSingleton;
import ir.belletro.shopapp.network.VolleySinglton;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class FilterSearchActivity extends AppCompatActivity {

    private Context appContext;
    SearchFilterSingleton searchFilter;
    boolean filterCollapsed;
    private AppCompatSpinner sortSpinner;
    private List<String> sortOptions;
    /**
     * Becomes true once bindResults has set the price bounds and the color and model adapters;
     * onCreate starts it at false, so later binds only refresh the grid and the count.
     */
    private boolean filtersInitialized;
    private ImageLoader imageLoader;
    TextView minPriceText;
    TextView maxPriceText;
    private ArrayList<Item> items;
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager colorLayoutManager;
    private LinearLayoutManager modelLayoutManager;
    private ArrayList<ColorClass> colors;
    private ArrayList<ItemModel> models;
    private ArrayList<SettingPrice> settingPrices;
    private GridColorFilterAdapter colorAdapter;
    private GridItemModelAdapter modelAdapter;
    private RecyclerView itemListView;
    private RecyclerView colorListView;
    RecyclerView modelListView;
    private ImageView dropDownArrow;
    private TextView nothingFoundText;
    private TextView filterLabel;
    private TextView resultCountText;
    private CheckBox finishProductCheckBox;
    private LinearLayout nothingFoundLayout;
    LinearLayout filterLayout;
    private LinearLayout progressLayout;
    private LinearLayout priceLayout;
    private LinearLayout resultContainer;
    private LinearLayout finishProductLayout;
    private LinearLayout finishProductLayoutAlt;
    private LinearLayout sortLayout;
    private LinearLayout modelLayout;
    private LinearLayout colorLayout;
    /**
     * Static, so one list is shared by every instance of this activity; onCreate replaces it with
     * a new empty list each time an instance is created.
     */
    public static ArrayList<Integer> colorBackUp;
    ImageView sortArrow;

    CrystalRangeSeekbar priceSeekbar;

    /**
     * Uses one layout for the closed spinner and a different one for the drop-down rows.
     */
    private ArrayAdapter<String> createSortAdapter(Context c, List<String> items) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(c, R.layout.spinner_item_black, items);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_white);
        return adapter;
    }

    /**
     * Reads the four arrays SearchItem, Colors, Models and Settings in that order, replacing each
     * field as it goes. A missing key throws JSONException, which is only printed: the fields
     * already replaced keep their new values and bindResults is not called. For example, without
     * Models the items and colors are new while models and settingPrices still hold the earlier
     * response.
     */
    void parseSearchResult(Context context, JSONObject jsonObject) {
        if (isReady()) {
            items = new ArrayList<>();
            try {
                JSONArray array = jsonObject.getJSONArray("SearchItem");

                for (int i = 0; i < array.length(); i++) {
                    Item item = new Item();
                    item.loadShowcaseJSON(context, (JSONObject) array.get(i));
                    items.add(item);
                }
                colors = new ArrayList<>();
                array = jsonObject.getJSONArray("Colors");
                for (int i = 0; i < array.length(); i++) {
                    ColorClass color = new ColorClass();
                    color.loadJSON(context, (JSONObject) array.get(i));
                    colors.add(color);
                }

                models = new ArrayList<>();
                array = jsonObject.getJSONArray("Models");
                for (int i = 0; i < array.length(); i++) {
                    ItemModel model = new ItemModel();
                    model.loadModelJSON(context, (JSONObject) array.get(i));
                    models.add(model);
                }
                settingPrices = new ArrayList<>();
                array = jsonObject.getJSONArray("Settings");
                for (int i = 0; i < array.length(); i++) {
                    SettingPrice price = new SettingPrice();
                    price.loadJSON(context, (JSONObject) array.get(i));
                    // Inserting at index i is the same as appending here, because i always equals
                    // the list's current size.
                    settingPrices.add(i, price);
                }
                bindResults();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets the result views visible and hides the progress view. With no items it shows the empty
     * message and an empty grid.
     */
    private void bindResults() {
        try {

            // isReady always returns true, so this block always runs.
            if (isReady()) {

                finishProductLayout.setVisibility(View.VISIBLE);
                resultContainer.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.GONE);
                // With zero items the message is shown, but the grid below still gets an adapter
                // over the empty list, so earlier results are cleared as well.
                if (items.size() <= 0) {
                    nothingFoundLayout.setVisibility(View.VISIBLE);
                    nothingFoundText.setText(appContext.getText(R.string.message_nothing_found));
                } else {
                    nothingFoundLayout.setVisibility(View.GONE);
                }
                // Set anew on every reload, so a filtered result replaces the earlier items and count.
                resultCountText.setText(getText(R.string.layout_result_count) + " " + items.size());
                itemListView.setAdapter(new GridItemAdapter(FilterSearchActivity.this, items));
                // Unlike the adapter setup below, the filter singleton receives the current colors
                // and models on every bind.
                searchFilter.initalFilterLists(colors, models);
                // Price bounds and filter adapters are built from the first response only, so
                // reloads after a filter change keep the same color and model lists.
                if (!filtersInitialized) {
                    // Settings entry 1 holds the lowest price, entry 0 the highest
                    int minValue = (int) Float.parseFloat(settingPrices.get(1).Content);
                    // Groups digits by threes with the default locale's separator: a Content of
                    // 1250000 is shown as 1,250,000.
                    DecimalFormat formatter = new DecimalFormat("#,###,###,###");
                    String yourFormattedString = formatter.format(minValue);
                    minPriceText.setText(yourFormattedString);
                    int maxValue = (int) Float.parseFloat(settingPrices.get(0).Content);
                    yourFormattedString = formatter.format(maxValue);
                    maxPriceText.setText(yourFormattedString);
                    // The bounds parse the same strings again without the int cast, so a Content
                    // of 1500.7 gives a bar minimum of 1500.7 while the label shows 1,501 after
                    // rounding of the truncated 1500, that is 1,500.
                    priceSeekbar.setMinValue(Float.parseFloat(settingPrices.get(1).Content));
                    priceSeekbar.setMaxValue(Float.parseFloat(settingPrices.get(0).Content));
                    // The price layout is made visible only under this same check, so with an
                    // empty color list it stays in its layout-defined state.
                    if (colors.size() > 0) {
                        priceLayout.setVisibility(View.VISIBLE);
                        colorAdapter = new GridColorFilterAdapter(getApplicationContext(), colors, new FilterItemSelectListener(this));
                        colorListView.setAdapter(colorAdapter);
                    }
                    if (models.size() > 0) {
                        modelAdapter = new GridItemModelAdapter(this, models, new FilterItemListener(this));
                        modelListView.setAdapter(modelAdapter);
                    }
                    // Reached only if every step above succeeded; with fewer than two Settings
                    // entries get(1) throws, the catch below absorbs it, the flag stays false and
                    // the next bind tries the setup again.
                    filtersInitialized = true;
                }

            }
        } catch (Exception ex) {
        }
    }


    /**
     * Returns a constant true, so in loadData the cache decision rests only on whether an entry
     * exists.
     */
    final boolean isCacheEnabled() {
        return true;
    }

    /**
     * Divides the screen width in dp by 180 and drops the fraction: 1080 px at density 3.0 is 360
     * dp, giving 2 columns; 1440 px at density 2.0 is 720 dp, giving 4.
     */
    public static int calculateNoOfColumns(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float dpWidth = displayMetrics.widthPixels / displayMetrics.density;
        int scalingFactor = 180;
        int noOfColumns = (int) (dpWidth / scalingFactor);

        return noOfColumns;
    }

    /**
     * Shrinks the view's layout height from its measured height down to zero over the animation,
     * then hides it; at 600 px and density 2.0 the duration is 300 ms.
     */
    public static void collapse(final View v) {
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the last frame the view is set GONE instead of height 0, so it stops taking
                // any space in its parent.
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Collapse speed of 1dp/ms
        a.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }

    private boolean isReady() {
        return true;
    }

    /**
     * Measures the view's natural height, then grows its layout height from 1 px to that height; a
     * 400 px target at density 2.0 runs for 200 ms.
     */
    public static void expand(final View v) {
        v.measure(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        final int targetHeight = v.getMeasuredHeight();

        // The height is set to 1 before the view is made visible, so it appears almost closed
        // rather than at full size for one frame.
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The last frame switches to WRAP_CONTENT instead of the measured pixel height, so
                // the view can still resize if its content changes later.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? LinearLayout.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Expansion speed of 1dp/ms
        a.setDuration((int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping the base context lets the Calligraphy library apply its font settings to views
        // inflated by this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(base));
    }


    public void loadData(Context context) {
        // The request URL is the configured search address followed by the filter singleton's
        // query string, so the current filter state decides what is fetched.
        String url = UrlManager.getUrl(MyApplication.getAppContext(), R.string.showcase_search_url) + searchFilter.getUrlFilterSearch();
        RequestQueue rq = VolleySinglton.getInstance().getRequestQueue();

        // A POST with no body; success goes to FilterSearchResponseListener and failure to
        // ErrorToastListener, both given this activity and the passed context.
        JsonObjectRequest jsonOblect = new JsonObjectRequest(Request.Method.POST
                , url, null, new FilterSearchResponseListener(this, context),
                new ErrorToastListener(this, context));
        Cache.Entry entry = null;
        // The cache is looked up by the filter query string alone, not by the full request URL
        // built above.
        entry = rq.getCache().get(searchFilter.getUrlFilterSearch());
        boolean hasCache = (isCacheEnabled() && (entry != null));
        // On a hit the cached bytes are parsed and bound at once and no network request is queued;
        // if the bytes are not valid JSON a toast is shown and nothing else happens.
        if (hasCache) {
            try {
                JSONObject jsonObject = new JSONObject(new String(entry.data));
                parseSearchResult(context, jsonObject);
            } catch (Exception e) {
                Toast.makeText(context, "Error fetch cache", Toast.LENGTH_SHORT).show();
            }
        } else {
            // On a miss the request is queued and results arrive later through the response
            // listener.
            rq.add(jsonOblect);
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are found first, then layout managers and listeners are attached, and loadData is
        // called last because a cache hit binds results during that call.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_search);
        appContext = MyApplication.getAppContext();
        nothingFoundText = findViewById(R.id.txt_nothing_found);
        filterLabel = findViewById(R.id.search_filter_label);
        resultCountText = findViewById(R.id.search_resultcount);
        sortArrow = findViewById(R.id.ic_arrow_up_down);
        finishProductCheckBox = findViewById(R.id.product_finish_checkbox);
        nothingFoundLayout = findViewById(R.id.layout_nothing_found);
        filterLayout = findViewById(R.id.filter_layout);
        progressLayout = findViewById(R.id.search_progress);
        priceLayout = findViewById(R.id.layout_price);
        modelLayout = findViewById(R.id.layout_model);
        colorLayout = findViewById(R.id.layout_color);
        sortLayout = findViewById(R.id.layout_sort);
        finishProductLayout = findViewById(R.id.layout_finish_product);
        finishProductLayoutAlt = findViewById(R.id.layout_finish_product);
        resultContainer = findViewById(R.id.search_result_container);
        sortSpinner = findViewById(R.id.spr_sort);
        dropDownArrow = findViewById(R.id.drop_down_filter_search);
        // Must be assigned before the toolbar title below, which reads the filter's Word.
        searchFilter = SearchFilterSingleton.getInstance();
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        colorBackUp = new ArrayList<>();
        filtersInitialized = false;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_white);
        setSupportActionBar(toolbar);
        // Hyphens in the search word become spaces for display, so "red-shoe" shows as "red shoe".
        getSupportActionBar().setTitle(searchFilter.Word.replace('-', ' '));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        itemListView = findViewById(R.id.search_itemListView);
        colorListView = findViewById(R.id.recycle_color);
        modelListView = findViewById(R.id.recycle_model);
        // The grid's column count comes from the screen width, 180 dp per column.
        gridLayoutManager = new GridLayoutManager(MyApplication.getAppContext(), calculateNoOfColumns(MyApplication.getAppContext()));
        colorLayoutManager = new LinearLayoutManager(MyApplication.getAppContext(), LinearLayoutManager.HORIZONTAL, false);
        modelLayoutManager = new LinearLayoutManager(MyApplication.getAppContext(), LinearLayoutManager.HORIZONTAL, false);
        itemListView.setLayoutManager(gridLayoutManager);
        itemListView.setHasFixedSize(true);
        colorListView.setLayoutManager(colorLayoutManager);
        colorListView.setHasFixedSize(true);
        modelListView.setLayoutManager(modelLayoutManager);
        modelListView.setHasFixedSize(true);
        priceSeekbar = findViewById(R.id.rangeSeekbar1);
        minPriceText = findViewById(R.id.text_min);
        maxPriceText = findViewById(R.id.text_max);
        priceSeekbar.setOnRangeSeekbarChangeListener(new PriceRangeListener(this));
        priceSeekbar.setOnRangeSeekbarFinalValueListener(new PriceFinalValueListener(this));

        // Stays visible until bindResults hides it once results are bound.
        progressLayout.setVisibility(View.VISIBLE);
        filterCollapsed = true;

        sortArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_black_24dp));
        filterLabel.setOnClickListener(new FilterToggleClickListener(this));

        sortArrow.setOnClickListener(new FilterPanelToggleListener(this));


        finishProductCheckBox.setOnCheckedChangeListener(new FilterAvailabilityCheckListener(this));

        filterLayout.setOnKeyListener(new FilterSearchKeyListener(this));
        // The spinner reports selections by position in this list, so entries keep their order;
        // position 0 is the first string added.
        sortOptions = new ArrayList<>();
        sortOptions.add("انتخاب نمایید...");
        sortOptions.add("قیمت از کم به زیاد");
        sortOptions.add("قیمت از زیاد به کم");
        sortOptions.add("تاریخ ورود از جدید به قدیم");
        sortOptions.add("تاریخ ورود از قدیم به جدید");
        dropDownArrow.setOnClickListener(new SortSpinnerClickListener(this));
        sortSpinner.setAdapter(createSortAdapter(appContext, sortOptions));
        sortSpinner.setOnItemSelectedListener(new FilterSearchSortListener(this));
        imageLoader = VolleySinglton.getInstance().getImageLoader();
        loadData(getApplicationContext());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_manu, menu);
        MenuItem item = menu.findItem(R.id.action_compare);
        MenuItemCompat.getActionView(item);
        // The badge shows how many entries the user's compare basket holds when the menu is built.
        TextView textView = MenuItemCompat.getActionView(item).findViewById(R.id.menu_badge);
        BadgeManager.updateBadge(getApplicationContext(), textView, User.getInstance().CompareBasket.size());
        // The compare item uses a custom action view, and clicks on such a view do not reach
        // onOptionsItemSelected, so a listener is attached directly.
        MenuItemCompat.getActionView(item).setOnClickListener(new FilterMenuClickListener(this, item));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Going up sets UserManager.loginCanceled to true before closing this screen; every branch
        // still falls through to the superclass call.
        if (item.getItemId() == android.R.id.home) {
            UserManager.loginCanceled = true;
            finish();
        } else if (item.getItemId() == R.id.action_search) {
            startActivity(new Intent(this, SearchActivity.class));
        } else if (item.getItemId() == R.id.action_compare) {
            startActivity(new Intent(this, CompareActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

}
