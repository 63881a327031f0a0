/*
 * Shows the outcome of placing an order. When the screen is started with the FromPayWay extra, the
 * first onResume calls loadData, which sends the choices held by the OrderParams singleton to the
 * server. Every other resume calls loadOrderDetail, which either passes a cached response to
 * showAfterOrder or queues a request for the saved order. showAfterOrder and parseOrderResponse
 * both fill orders and orderDetails, leave currentOrder as the last parsed order and end in
 * showOrderState, which writes that order's totals and state to the views. showAfterOrder may
 * instead send the user to the bank page.
 */
package ir.belletro.shopapp.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Cache;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;

import ir.belletro.shopapp.R;
import ir.belletro.shopapp.controller.OrderDetailAdapter;
import ir.belletro.shopapp.entity.AfterOrder;
import ir.belletro.shopapp.entity.Order;
import ir.belletro.shopapp.entity.OrderDetail;
import ir.belletro.shopapp.entity.OrderParams;
import ir.belletro.shopapp.entity.User;
import ir.belletro.shopapp.helper.StringManager;
import ir.belletro.shopapp.helper.UrlManager;
import ir.belletro.shopapp.network.VolleySinglton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AddOrderActivity extends AppCompatActivity implements View.OnClickListener {
    TextView orderCodeView;
    TextView createDateView;
    TextView trackCodeView;
    TextView oldPriceView;
    TextView basicDiscountView;
    TextView volumeDiscountView;
    TextView lineDiscountView;
    TextView ganjDiscountView;
    TextView copounDiscountView;
    TextView totalDiscountView;
    TextView sendCostView;
    TextView taxPriceView;
    TextView totalPriceView;
    TextView orderStateView;
    RecyclerView itemsRecycler;
    Button orderHistoriesButton;
    Button shoppingCardButton;

    private FrameLayout contentFrame;
    /**
     * Rebuilt by each loadData call and used as the URL of the new-order request.
     */
    private String orderUrl = null;
    /**
     * Set from the FromPayWay extra in onCreate and cleared on the first resume, so the order is
     * placed once per activity instance however often the screen resumes.
     */
    private boolean fromPayWay;
    User user;
    OrderParams orderParams;
    private ArrayList<Order> orders;
    /**
     * After a parse, holds the last element of MOrderList. showOrderState displays only this
     * order. It is null until a parse sets it.
     */
    private Order currentOrder;
    AfterOrder afterOrder;
    private ArrayList<OrderDetail> orderDetails;
    long orderId;

    @Override
    protected void attachBaseContext(android.content.Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * The URL carries the encrypted user name, the saved order code and the value of
     * StringManager.getDateToken. The Volley cache is looked up with that same URL string. If
     * building the parameters throws, the exception is printed and the request goes out with the
     * base URL.
     */
    void loadOrderDetail(Context context) {
        User tempUser = User.getInstance();
        OrderDetail tempOrderDetail = OrderDetail.getInstance();

        String url = UrlManager.getUrl(context, R.string.order_detail_history);
        try {
            url += "&usr=" + ir.belletro.shopapp.helper.SecurityManager.encryptString(tempUser.UserName, context.getString(R.string.encrypt_key)) +
                "&oc=" + tempOrderDetail.orderCodeSaveed + "&t=" + StringManager.getDateToken();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        RequestQueue queue = VolleySinglton.getInstance().getRequestQueue();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, null
                , new AfterOrderResponseListener(this, context)
                , new AfterOrderErrorListener(this, context));

        // A cached entry is decoded as JSON and shown directly with no network call. An unreadable
        // entry shows only a short toast.
        if(queue.getCache().get(url) != null && this.isAlive()) {
            try {
                Cache.Entry entry = queue.getCache().get(url);
                JSONObject cacheObj = new JSONObject(new String(entry.data));
                showAfterOrder(context, cacheObj);
            } catch (Exception ex2) {
                Toast.makeText(context, "Error fetch cache", Toast.LENGTH_SHORT).show();
            }
        } else {
            queue.add(request);
        }
    }

    /**
     * When PaymentStatus is true only BankUrl is used: the order lists are not read and
     * showOrderSummary leaves for the bank page. Otherwise both lists are parsed. A response that
     * cannot be read shows the retry dialog that loads the saved order.
     */
    final void showAfterOrder(Context context, JSONObject response) {
        if(this.isAlive()) {
            afterOrder = new AfterOrder();
            try {
                afterOrder.loadJSON(response);
                // OrderCode, PaymentStatus and BankUrl are read straight from the response after
                // loadJSON. A missing key throws and ends in the catch below.
                afterOrder.OrderCode = response.getInt("OrderCode");
                afterOrder.PaymentStatus = response.getBoolean("PaymentStatus");
                afterOrder.BankUrl = response.getString("BankUrl");
                if (!afterOrder.PaymentStatus) {
                    JSONArray jArray;
                    orders = new ArrayList();
                    jArray = response.getJSONArray("MOrderList");

                    for(int k = 0; k < jArray.length(); ++k) {
                        currentOrder = new Order();
                        currentOrder.loadJSON((JSONObject)jArray.get(k));
                        orders.add(currentOrder);
                    }

                    jArray = response.getJSONArray("MOrderDetailsList");
                    orderDetails = new ArrayList();

                    for(int k = 0; k < jArray.length(); ++k) {
                        OrderDetail oi = new OrderDetail(context);
                        oi.loadJSON(context, (JSONObject)jArray.get(k));
                        orderDetails.add(oi);
                        // A new adapter is built and set on every pass, so after the last pass it
                        // holds the full list. An empty array sets no adapter, and the recycler
                        // keeps whatever it had.
                        OrderDetailAdapter adapter = new OrderDetailAdapter(orderDetails);
                        itemsRecycler.setAdapter(adapter);
                    }
                }
                // Runs even when PaymentStatus is true, so the code is saved before
                // showOrderSummary leaves for the bank page.
                OrderDetail.getInstance().saveorderDetail(afterOrder.OrderCode);
                this.showOrderSummary();
            } catch (Exception ex) {
                ex.printStackTrace();
                // Any exception is wrapped in a ParseError, so the shared error listener treats it
                // like a failed request.
                new AfterOrderErrorListener(this, context).onErrorResponse(new ParseError(ex));
            }
        }
    }

    /**
     * When paid, BankUrl is handed to ACTION_VIEW and this screen finishes. Otherwise the fields
     * of currentOrder are shown by showOrderState.
     */
    private void showOrderSummary() {
        if (this.isAlive()) {
            if (afterOrder.PaymentStatus) {
                // BankUrl passes through prepareUrlPart before being parsed as a Uri. ACTION_VIEW
                // lets the system choose the app that opens it.
                String bankUrl = UrlManager.prepareUrlPart(afterOrder.BankUrl);
                Intent startIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(bankUrl));
                startActivity(startIntent);
                // Finishing after starting the bank page means this screen is gone when the user
                // returns from it.
                finish();
            } else {
                this.showOrderState();
            }
        }
    }

    /**
     * Handles the response to a new order. Unlike showAfterOrder, it does not check PaymentStatus
     * and does not save the order code. A response that cannot be read shows the same retry dialog.
     */
    final void parseOrderResponse(Context context, JSONObject response) {
        if(this.isAlive()) {
            orderDetails = new ArrayList<>();
            afterOrder = new AfterOrder();
            try {
                afterOrder.loadJSON(response);

                orders = new ArrayList();
                JSONArray jArray = response.getJSONArray("MOrderList");

                // currentOrder ends as the last element. With an empty MOrderList it keeps its
                // earlier value, which is null on a fresh screen, and showOrderState then fails
                // into its catch.
                for (int i = 0; i < jArray.length(); ++i) {
                    currentOrder = new Order();
                    currentOrder.loadJSON((JSONObject) jArray.get(i));
                    orders.add(currentOrder);
                }
                jArray = response.getJSONArray("MOrderDetailsList");
                orderDetails = new ArrayList();

                for (int i = 0; i < jArray.length(); ++i) {
                    OrderDetail oi = new OrderDetail(context);
                    oi.loadJSON(context, (JSONObject) jArray.get(i));
                    orderDetails.add(oi);
                    OrderDetailAdapter adapter = new OrderDetailAdapter(orderDetails);
                    itemsRecycler.setAdapter(adapter);
                }
                this.showOrderState();
            } catch (JSONException ex) {
                ex.printStackTrace();
                new AfterOrderErrorListener(this, context).onErrorResponse(new ParseError(ex));
            }
        }
    }

    /**
     * Fills the order's fields and maps known StateTitle values to fixed display text. A failure,
     * such as a null currentOrder, shows the retry dialog that loads the saved order again.
     */
    private void showOrderState() {
        try {
            if (this.isAlive()) {
                // Every view text comes straight from the fields of currentOrder. A null
                // currentOrder throws at this first line.
                this.createDateView.setText(currentOrder.CDate);
                this.trackCodeView.setText(currentOrder.TrackCode);
                this.orderCodeView.setText(String.valueOf(currentOrder.Code));
                this.copounDiscountView.setText(currentOrder.CopounDiscount);
                this.ganjDiscountView.setText(currentOrder.GanjDiscount);
                this.totalPriceView.setText(currentOrder.TotalPrice);
                this.totalDiscountView.setText(currentOrder.TotalDiscount);
                this.taxPriceView.setText(currentOrder.TaxPrice);
                this.lineDiscountView.setText(currentOrder.LineDiscount);
                this.volumeDiscountView.setText(currentOrder.SumVolumeDiscount);
                this.sendCostView.setText(currentOrder.SendCost);
                this.orderId = currentOrder.Code;
                this.oldPriceView.setText(currentOrder.OldPrice);
                this.basicDiscountView.setText(currentOrder.SumBasicDiscount);

                // Matching is exact and case-sensitive. An unmatched or null title leaves
                // orderStateView unchanged.
                switch (currentOrder.StateTitle == null ? "" : currentOrder.StateTitle) {
                    case "Submit order":
                        this.orderStateView.setText("\u062b\u0628\u062a \u0633\u0641\u0627\u0631\u0634");
                        break;
                    case "Sent":
                        this.orderStateView.setText("\u0627\u0631\u0633\u0627\u0644 \u0634\u062f\u0647");
                        break;
                    case "Customer receiving":
                        this.orderStateView.setText("\u062f\u0631\u06cc\u0627\u0641\u062a \u062e\u0631\u06cc\u062f\u0627\u0631");
                        break;
                    case "Confirm payment":
                        this.orderStateView.setText("\u062a\u0627\u06cc\u06cc\u062f \u067e\u0631\u062f\u0627\u062e\u062a");
                        break;
                    case "Paid":
                        this.orderStateView.setText("\u067e\u0631\u062f\u0627\u062e\u062a \u0634\u062f\u0647");
                        break;
                    case "Order Reveresed":
                        this.orderStateView.setText("\u0633\u0641\u0627\u0631\u0634 \u0645\u0631\u062c\u0648\u0639\u06cc");
                        break;
                    case "Archive":
                        this.orderStateView.setText("\u0628\u0627\u06cc\u06af\u0627\u0646\u06cc");
                }
            }
        } catch (Exception ex) {
            // This method has no context parameter, so the activity is passed both as the activity
            // and as the context.
            new AfterOrderErrorListener(this, this).onErrorResponse(new ParseError(ex));
        }
    }

    /**
     * Checked by every response handler here, so once the screen is finishing, late answers change
     * no views.
     */
    final boolean isAlive() {
        return !isFinishing();
    }

    /**
     * Address, send way, send time and pay way codes are appended as they are. Only the coupon is
     * URI-encoded, since it may hold free text.
     */
    final void loadData(Context context) {
        String userName = User.getInstance().UserName;

        try{
            orderUrl = UrlManager.getUrl(context, R.string.order_add_url) + "&usr=" + ir.belletro.shopapp.helper.SecurityManager.encryptString(userName, getString(R.string.encrypt_key));
            orderUrl += "&adr=" + orderParams.AddressCode +
                "&snd=" + orderParams.SendWayCode +
                "&snt=" + orderParams.SendTimeCode +
                "&pwc=" + orderParams.PayWayCode +
                "&se=" + Uri.encode(orderParams.Copoun);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The order is placed with a GET. The reply and any error go to AddOrderResponseListener
        // and AddOrderErrorListener, each given this activity and the context.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, orderUrl, null
                , new AddOrderResponseListener(this, context)
                , new AddOrderErrorListener(this, context));

        VolleySinglton.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath(getString(R.string.app_font))
                .setFontAttrId(R.attr.fontPath)
                .build());

        setContentView(R.layout.activity_add_order);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        this.fromPayWay = false;
        // The extra defaults to false when absent, so a plain start only loads the saved order on
        // resume.
        this.fromPayWay = getIntent().getBooleanExtra("FromPayWay", false);
        contentFrame = (FrameLayout) findViewById(R.id.frameLayout);
        orderCodeView = (TextView) findViewById(R.id.addorder_label_ordercode);
        createDateView = (TextView) findViewById(R.id.addorder_label_cdate);
        trackCodeView = (TextView) findViewById(R.id.addorder_label_trackcode);
        oldPriceView = (TextView) findViewById(R.id.payway_label_itemprice);
        basicDiscountView = (TextView) findViewById(R.id.payway_label_ourprice);
        volumeDiscountView = (TextView) findViewById(R.id.payway_label_volumndiscount);
        lineDiscountView = (TextView) findViewById(R.id.payway_label_rowdiscount);
        ganjDiscountView = (TextView) findViewById(R.id.payway_label_ganjdiscount);
        copounDiscountView = (TextView) findViewById(R.id.payway_label_copoundiscount);
        totalDiscountView = (TextView) findViewById(R.id.payway_label_sumdiscount);
        sendCostView = (TextView) findViewById(R.id.payway_label_sendprice);
        taxPriceView = (TextView) findViewById(R.id.payway_label_taxprice);
        totalPriceView = (TextView) findViewById(R.id.payway_label_totalprice);
        orderStateView = (TextView) findViewById(R.id.payway_label_orderstate);
        itemsRecycler = (RecyclerView) findViewById(R.id.addorder_recycler_items);
        orderHistoriesButton = (Button) findViewById(R.id.addorder_button_orderhistories);
        shoppingCardButton = (Button) findViewById(R.id.addorder_button_shoppingcard);

        // Each button gets its own listener class, which receives this activity.
        orderHistoriesButton.setOnClickListener(new OrderHistoriesClickListener(this));
        shoppingCardButton.setOnClickListener(new ShoppingCardClickListener(this));
        // Vertical list. setHasFixedSize tells the RecyclerView that its size does not depend on
        // the adapter's contents.
        itemsRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        itemsRecycler.setHasFixedSize(true);

        user = User.getInstance();
        // Read once here. loadData, called later from onResume, reads the order choices from it.
        orderParams = OrderParams.getInstance();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * The order is placed on the first resume only; coming back loads the placed order, whose code
     * showAfterOrder saved.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (this.fromPayWay) {
            this.fromPayWay = false;
            loadData(this);
        } else if (!this.fromPayWay) {
            loadOrderDetail(this);
        }
    }
}
