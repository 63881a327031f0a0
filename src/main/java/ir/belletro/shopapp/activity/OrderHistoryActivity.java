/*
 * Fetches the current user's orders and shows them in a vertical list. onCreate sets up the
 * toolbar and the recycler, then calls loadData, which queues a GET request. The response listener
 * hands the reply back to parseOrderHistory, and an error listener gets the same activity and
 * context. isActive gates parsing, so a reply that arrives after the activity starts finishing
 * changes nothing.
 */
package ir.belletro.shopapp.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import ir.belletro.shopapp.R;
import ir.belletro.shopapp.controller.OrderHistoryAdapter;
import ir.belletro.shopapp.entity.Order;
import ir.belletro.shopapp.entity.User;
import ir.belletro.shopapp.helper.StringManager;
import ir.belletro.shopapp.helper.UrlManager;
import ir.belletro.shopapp.network.VolleySinglton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Lists the user's orders, newest as the server sends them, each with its detail and pay buttons.
 */
public class OrderHistoryActivity extends AppCompatActivity {
    private RecyclerView recycler;
    private ArrayList<Order> orders;

    /**
     * Rebuilds the list from "MOrderList". A malformed reply leaves the previous list shown.
     */
    final void parseOrderHistory(Context context, JSONObject response) {
        // A reply that arrives while the activity is finishing is dropped.
        if (!isActive()) return;

        // The field is replaced before parsing, so after a JSONException it holds the orders
        // parsed up to that point even though the adapter still shows the old list.
        orders = new ArrayList<>();
        try {
            JSONArray jsonArray = response.getJSONArray("MOrderList");
            for (int i = 0; i < jsonArray.length(); i++) {
                Order order = new Order();
                order.loadJSON((JSONObject) jsonArray.get(i));
                orders.add(order);
            }
            // Each reply gets a new adapter; an empty "MOrderList" array shows an empty list.
            recycler.setAdapter(new OrderHistoryAdapter(orders, null, null));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    final boolean isActive() {
        // Only isFinishing is checked here.
        return !isFinishing();
    }

    /**
     * The encrypted username and a date token go in the query string. If encryption throws, the
     * request is sent without them.
     */
    final void loadData(Context context) {
        String url = UrlManager.getUrl(context, R.string.order_history_url);
        try {
            // The whole suffix is built before the += runs, so a throw from either the encryption
            // or the date token leaves url untouched rather than half-extended.
            url += "&usr=" + ir.belletro.shopapp.helper.SecurityManager.encryptString(User.getInstance().UserName, context.getString(R.string.encrypt_key)) + "&t=" + StringManager.getDateToken();
        } catch (Exception e) {
            e.printStackTrace();
        }
        VolleySinglton.getInstance().getRequestQueue().add(new JsonObjectRequest(Request.Method.GET, url, null,
                new OrderHistoryResponseListener(this, context),
                new OrderHistoryErrorListener(this, context)));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_history);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_white);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getText(R.string.title_order_history));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The navigation button closes the screen through BackClickListener.
        toolbar.setNavigationOnClickListener(new BackClickListener(this));

        // The window is forced into right-to-left layout whatever the device locale.
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        recycler = (RecyclerView) findViewById(R.id.recycler_history_order);
        recycler.setLayoutManager(new LinearLayoutManager(this));

        // The activity is the context, so the retry dialog can be shown on it.
        loadData(this);
    }
}
