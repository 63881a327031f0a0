/*
 * Lists special offers in a one-column grid. onCreate calls loadData once, which either parses a
 * cached reply younger than 180 minutes or sends a POST request whose reply goes to
 * SpecialOfferResponseListener. parseResponse turns the Specials array into SpecialOffer objects,
 * and updateViews shows them through GridSpecialOfferAdapter or shows the nothing-found layout
 * when the list is empty. The options menu adds search and compare entries, with a badge showing
 * the size of the user's compare basket.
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

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;

import ir.belletro.shopapp.R;
import ir.belletro.shopapp.controller.GridSpecialOfferAdapter;
import ir.belletro.shopapp.entity.SpecialOffer;
import ir.belletro.shopapp.entity.User;
import ir.belletro.shopapp.helper.BadgeManager;
import ir.belletro.shopapp.helper.StringManager;
import ir.belletro.shopapp.helper.UrlManager;
import ir.belletro.shopapp.helper.UserManager;
import ir.belletro.shopapp.network.MyApplication;
import ir.belletro.shopapp.network.VolleySinglton;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SpecialOfferActivity extends AppCompatActivity {

    /**
     * onCreate here does not call CalligraphyConfig.initDefault, so the wrapper uses whatever
     * default configuration is already in place.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    private GridLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private ImageLoader imageLoader;
    private Context appContext;
    private TextView nothingFoundText;
    private LinearLayout nothingFoundLayout;
    /**
     * Rebuilt from scratch by each parseResponse.
     */
    private ArrayList<SpecialOffer> offers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_sold_visited_special);

        appContext = MyApplication.getAppContext();
        nothingFoundText = (TextView)findViewById(R.id.txt_nothing_found);
        nothingFoundLayout = (LinearLayout)findViewById(R.id.layout_nothing_found);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_clear_white_24dp);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(MyApplication.getAppContext().getText(R.string.title_special_offer));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Forces right-to-left layout for the whole window, whatever the device locale.
        this.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        layoutManager = new GridLayoutManager(MyApplication.getAppContext(), 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        imageLoader = VolleySinglton.getInstance().getImageLoader() ;


        loadData(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_manu, menu);

        MenuItem compareItem = menu.findItem(R.id.action_compare);

        View menuView = MenuItemCompat.getActionView(compareItem);
        TextView compareBadge = (TextView) menuView.findViewById(R.id.menu_badge);
        // The badge is set from the compare basket size when the menu is created, so it reflects
        // the basket at that moment.
        BadgeManager.updateBadge(getApplicationContext(), compareBadge, User.getInstance().CompareBasket.size());
        // With an action view, taps on the view go to SpecialOfferMenuClickListener with the
        // compare item rather than straight to onOptionsItemSelected.
        menuView.setOnClickListener(new SpecialOfferMenuClickListener(this, compareItem));

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Sets UserManager.loginCanceled before closing; every branch still passes the item on
            // to super.
            UserManager.loginCanceled = true;
            finish();
        } else if (item.getItemId() ==  R.id.action_search)  {
            Intent searchIntent = new Intent(this, SearchActivity.class);
            startActivity(searchIntent);
        } else if (item.getItemId() ==  R.id.action_compare) {
            Intent compareIntent = new Intent(this, CompareActivity.class);
            startActivity(compareIntent);
        }
        return super.onOptionsItemSelected(item);

    }

    final void loadData(Context context) {
        // The date token appended as t becomes part of the URL, which Volley uses in the cache
        // key.
        String url = UrlManager.getUrl(context, R.string.showcase_specialoffer_url) + "&t=" + StringManager.getDateToken();

        RequestQueue requestQueue = VolleySinglton.getInstance().getRequestQueue();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST,
                url,
                null,
                new SpecialOfferResponseListener(this, context),
                new SpecialOfferConnectionErrorListener(this, context)
        );
        // use the cached response while it is younger than 180 minutes
        if (requestQueue.getCache().get(url) != null) {
            Calendar cal = Calendar.getInstance();
            // Age runs from the cached entry's serverDate to now: an entry cached 90 minutes ago
            // gives diff 90 and is parsed with no network call, while 200 minutes invalidates it
            // and re-requests.
            long diff = VolleySinglton.getMinutesDifference(requestQueue.getCache().get(url).serverDate, cal.getTimeInMillis());
            if (diff < 180) {
                try {
                    // Cached bytes are decoded with the platform default charset; if parsing
                    // throws, only a toast appears and no request is queued.
                    JSONObject response = new JSONObject(new String(requestQueue.getCache().get(url).data));
                    parseResponse(context, response);
                } catch (Exception e) {
                    Toast.makeText(context, "Error fetch cache", Toast.LENGTH_SHORT).show();
                }

            } else {
                // invalidate with fullExpire true marks the entry as fully expired before the
                // fresh request is queued.
                requestQueue.getCache().invalidate(url, true);
                requestQueue.add(jsonObjectRequest);
            }
        } else {
            requestQueue.add(jsonObjectRequest);
        }
    }

    /**
     * Each element of Specials goes through SpecialOffer.loadJSON with the context; a
     * JSONException ends the loop, prints the trace and skips updateViews.
     */
    final void parseResponse(Context context, JSONObject response) {
        if (isReady()) {
            offers = new ArrayList<>();
            try {
                JSONArray jsonArray = response.getJSONArray("Specials");
                for (int i = 0 ; i < jsonArray.length() ; i++) {
                    SpecialOffer offer = new SpecialOffer();
                    offer.loadJSON(context, (JSONObject) jsonArray.get(i));
                    offers.add(offer);
                }
                updateViews();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true unconditionally, so the guards in parseResponse and updateViews always pass.
     */
    private boolean isReady() {
        return true;
    }

    private void updateViews() {
        try {
            if (isReady()) {
                // An empty list hides the recycler and shows the nothing-found message instead of
                // setting an adapter.
                if (offers.size() <= 0) {
                    recyclerView.setVisibility(View.GONE);
                    nothingFoundLayout.setVisibility(View.VISIBLE);

                    nothingFoundText.setText(appContext.getText(R.string.message_nothing_found));
                } else {
                    GridSpecialOfferAdapter gridAdapter = new GridSpecialOfferAdapter(this, offers);
                    recyclerView.setAdapter(gridAdapter);
                }
            }
        } catch (Exception e) {

        }
    }

    final boolean isAlive() {
        return !isFinishing();
    }

    /**
     * Counts how many 180dp-wide columns fit the screen width, truncating: 360dp gives 2, 539dp
     * gives 2, and under 180dp gives 0.
     */
    public static int calculateNoOfColumns(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float dpWidth  = displayMetrics.widthPixels / displayMetrics.density;
        return (int) (dpWidth / 180);
    }
}
