/*
 * Shows the line items of one past order. onCreate reads the order code from the launching intent,
 * prepares the toolbar and a vertical list, then calls loadData, which builds a POST url carrying
 * the encrypted user name, the order code and a date token. On a Volley cache hit for that url the
 * body is parsed at once; otherwise the request is queued. parseOrderDetails turns the response
 * into list rows and copies the basket quantity into the shared User, which it saves.
 */
package ir.belletro.shopapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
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
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;

import ir.belletro.shopapp.R;
import ir.belletro.shopapp.controller.OrderDetailAdapter;
import ir.belletro.shopapp.entity.OrderDetail;
import ir.belletro.shopapp.entity.User;
import ir.belletro.shopapp.helper.BadgeManager;
import ir.belletro.shopapp.helper.StringManager;
import ir.belletro.shopapp.helper.UrlManager;
import ir.belletro.shopapp.helper.UserManager;
import ir.belletro.shopapp.network.MyApplication;
import ir.belletro.shopapp.network.VolleySinglton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class OrderDetailActivity extends AppCompatActivity {
    private Context context;
    private RecyclerView recycler;
    private Intent intent;
    private ArrayList<OrderDetail> details;
    /**
     * Read from the "OrderCode" extra; 0 when the extra is absent, and sent to the server as the
     * oc parameter.
     */
    private long orderCode;
    private ImageLoader imageLoader;

    private LinearLayoutManager layoutManager;

    /**
     * Builds a fresh list from the "MOrderDetailsList" array, replacing any earlier one, and
     * records "BasketQuantity". A missing key throws JSONException, which is only printed, so the
     * basket count stays unchanged. With an empty array no adapter is set and the list keeps what
     * it showed before.
     */
    final void parseOrderDetails(Context context, JSONObject response)
    {
        if (!isReady())
            return;

        details = new ArrayList<>();
        try {
            JSONArray items = response.getJSONArray("MOrderDetailsList");
            for (int i = 0; i < items.length(); i++)
            {
                OrderDetail detail = new OrderDetail(context);
                detail.loadJSON(context, (JSONObject)items.get(i));
                details.add(detail);
                // The adapter is rebuilt on every iteration over the same growing list, so after
                // the loop the recycler shows every parsed row.
                OrderDetailAdapter adapter = new OrderDetailAdapter(details);
                recycler.setAdapter(adapter);
            }

            User user = User.getInstance();
            user.BasketCount = response.getInt("BasketQuantity");
            user.saveUser();

            updateUi();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    private void updateUi()
    {
        try {
            if (!isReady())
                return;

        } catch (Exception ex)
        {

        }
    }

    /**
     * False once the activity is finishing, so cached results are not parsed into a closing
     * screen.
     */
    final boolean canProceed() {
        return !isFinishing();
    }

    private boolean isReady() {
        return true;
    }

    /**
     * Counts how many 180 dp columns fit across the screen: 1080 px at density 3 is 360 dp, giving
     * 2; screens narrower than 180 dp give 0.
     */
    public static int calculateNoOfColumns(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float dpWidth  = displayMetrics.widthPixels / displayMetrics.density;
        return (int) (dpWidth / 180);
    }

    final void loadData(Context context)
    {
        User user = User.getInstance();
        String url = UrlManager.getUrl(context, R.string.order_detail_history);
        try {
            // All three parameters are appended in one expression, so if encryptString throws, the
            // url carries none of usr, oc and t.
            url += "&usr=" + ir.belletro.shopapp.helper.SecurityManager.encryptString(user.UserName, context.getString(R.string.encrypt_key)) + "&oc=" + orderCode  + "&t=" + StringManager.getDateToken();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        RequestQueue queue = VolleySinglton.getInstance().getRequestQueue();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url,
                null,
                new OrderDetailActivityResponseListener(this, context),
                new ConnectionErrorListener(this, context));
        // The cache is looked up under the url string itself. On a hit the built request is never
        // queued; when the activity is finishing the condition fails and the request is queued
        // instead.
        if (queue.getCache().get(url) != null && canProceed()) {
            try {
                // The cached bytes are decoded with the platform default charset before JSON
                // parsing; any failure shows a short toast.
                parseOrderDetails(context, new JSONObject(new String(queue.getCache().get(url).data)));
            } catch (Exception ex) {
                Toast.makeText(context, "Error fetch cache", Toast.LENGTH_SHORT).show();
            }
        }
        else {
            queue.add(jsonObjectRequest);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_detail);

        context = MyApplication.getAppContext();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_white);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(MyApplication.getAppContext().getText(R.string.title_order_detail));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Forces right-to-left layout for the whole window, whatever the device locale.
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        intent = getIntent();
        orderCode = intent.getLongExtra("OrderCode", 0);

        recycler = (RecyclerView) findViewById(R.id.recycler_order_detail);
        layoutManager = new LinearLayoutManager(MyApplication.getAppContext());
        recycler.setLayoutManager(layoutManager);
        imageLoader = VolleySinglton.getInstance().getImageLoader();

        // Must run after the recycler and its layout manager are set, because a cache hit parses
        // synchronously and sets the adapter.
        loadData(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_manu, menu);
        MenuItem item = menu.findItem(R.id.action_compare);
        View actionView = MenuItemCompat.getActionView(item);
        TextView menuCount = (TextView) actionView.findViewById(R.id.menu_badge);
        // The badge shows the compare basket size as it is when the menu is created.
        BadgeManager.updateBadge(getApplicationContext(), menuCount, User.getInstance().CompareBasket.size());
        // A custom action view takes its own clicks, so a listener on the view handles them
        // instead of the menu callback.
        actionView.setOnClickListener(new OrderDetailMenuClickListener(this, item));

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            // Here Custom Action When Click on Back Button
            UserManager.loginCanceled = true;
            finish();

        } else if (item.getItemId() == R.id.action_search)
        {
            Intent intent = new Intent(this, SearchActivity.class);
            startActivity(intent);
        }
        else
            if (item.getItemId() == R.id.action_compare)
            {
                Intent i = new Intent(this, CompareActivity.class);
                startActivity(i);
            }

        return super.onOptionsItemSelected(item);
    }
}
