/*
 * Shows the price breakdown and payment options for the order being placed. onCreate binds every
 * view, reads the shared User and OrderParams, wires the coupon switch and buttons, then calls
 * loadData. loadData sends a GET with the address, send way and send time codes, an optional
 * coupon and the encrypted user name. loadPayWays turns a response into a PreOrder and a list of
 * PayWay entries, and bindPrices copies the prices into the labels and fills the payment list.
 */
package ir.belletro.shopapp.activity;

import android.content.Context;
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
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;

import ir.belletro.shopapp.R;
import ir.belletro.shopapp.controller.PayWayAdapter;
import ir.belletro.shopapp.entity.OrderParams;
import ir.belletro.shopapp.entity.PayWay;
import ir.belletro.shopapp.entity.PreOrder;
import ir.belletro.shopapp.entity.User;
import ir.belletro.shopapp.helper.UrlManager;
import ir.belletro.shopapp.network.VolleySinglton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class PayWayActivity extends AppCompatActivity implements View.OnClickListener {
    Switch couponSwitch;
    EditText couponText;
    View couponView;
    TextView itemPriceLabel;
    TextView ourPriceLabel;
    TextView volumeDiscountLabel;
    TextView rowDiscountLabel;
    TextView ganjDiscountLabel;
    TextView couponDiscountLabel;
    TextView sumDiscountLabel;
    TextView sendCostLabel;
    TextView taxPriceLabel;
    TextView totalPriceLabel;
    Button setCouponButton;
    Button completeOrderButton;
    RecyclerView payWaysRecycler;

    /**
     * Shared order choices made on earlier screens; its address, send way and send time codes go
     * into every request.
     */
    OrderParams orderParams;
    /**
     * Replaced together with payWays on each loaded response.
     */
    PreOrder preOrder;
    List<PayWay> payWays;
    User user;

    /**
     * Does nothing once the activity is finishing. Each call starts a new PreOrder and list; if
     * parsing fails, the exception is printed and bindPrices is skipped, so the labels keep their
     * previous values. Every element of "MobilePayWayList" must be a JSON object.
     */
    final void loadPayWays(Context context, JSONObject response)
    {
        if (!canProceed())
            return;

        preOrder = new PreOrder();
        payWays = new ArrayList<>();
        try {
            preOrder.loadJSON(response);
            JSONArray jsonArray = response.getJSONArray("MobilePayWayList");
            for (int i = 0; i < jsonArray.length(); i++)
            {
                PayWay payWay = new PayWay();
                payWay.loadJSON(context, (JSONObject)jsonArray.get(i));
                payWays.add(payWay);
            }

            // Runs only after both the PreOrder and the whole pay way list are loaded, since it
            // reads both.
            bindPrices();

        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    final boolean canProceed()
    {
        return !isFinishing();
    }

    /**
     * Any exception while setting labels or the adapter is swallowed, so a partial update can
     * remain on screen.
     */
    private void bindPrices()
    {
        try {
            if (!canProceed())
                return;

            itemPriceLabel.setText(preOrder.SumOldPrice);
            ourPriceLabel.setText(preOrder.SumOfferPrice);
            volumeDiscountLabel.setText(preOrder.SumVolumeDiscount);
            rowDiscountLabel.setText(preOrder.LineDiscount);
            couponDiscountLabel.setText(preOrder.CouponPrice);
            ganjDiscountLabel.setText(preOrder.GanjDiscount);
            sumDiscountLabel.setText(preOrder.TotalDiscountPrice);
            sendCostLabel.setText(preOrder.SendCost);
            taxPriceLabel.setText(preOrder.TaxPrice);
            totalPriceLabel.setText(preOrder.TotalPrice);

            // A new adapter is created for each response rather than updating the old one.
            PayWayAdapter adapter = new PayWayAdapter(this, payWays);
            payWaysRecycler.setAdapter(adapter);
        } catch (Exception ex)
        {

        }

    }

    /**
     * The switch and coupon text are read at call time, so each call builds its url from the
     * current coupon state; the views must already be bound.
     */
    final void loadData(Context context)
    {
        String username = User.getInstance().UserName;
        String url = UrlManager.getUrl(context, R.string.payment_choose_url);
        url += "&addr=" + String.valueOf(orderParams.AddressCode) + "&sndw=" + String.valueOf(orderParams.SendWayCode) + "&sndt=" + String.valueOf(orderParams.SendTimeCode);

        // The coupon is added only when the switch is on and the text is non-empty; Uri.encode
        // escapes it, e.g. a space becomes %20.
        if (couponSwitch.isChecked() && !couponText.getText().toString().equals(""))
            url += "&cp=" + Uri.encode(couponText.getText().toString());
        try {
            // If encryption throws, the usr parameter is left out and the request is still sent.
            url += "&usr=" +
                    ir.belletro.shopapp.helper.SecurityManager.encryptString(username, getString(R.string.encrypt_key));
        } catch (Exception ex)
        {

        }

        RequestQueue queue = VolleySinglton.getInstance().getRequestQueue();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url,
                null,
                new PayWayResponseListener(this, context),
                new PayWayErrorListener(this, context));
        queue.add(request);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets the default font before setContentView so the inflated views pick it up.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath(getString(R.string.app_font))
                .setFontAttrId(R.attr.fontPath)
                .build());
        setContentView(R.layout.activity_payway);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        couponSwitch = (Switch) findViewById(R.id.payway_switch_havecopoun);
        couponText = (EditText) findViewById(R.id.payway_text_copoun);
        couponView = findViewById(R.id.payway_view_copoun);
        itemPriceLabel = (TextView) findViewById(R.id.payway_label_itemprice);
        ourPriceLabel = (TextView) findViewById(R.id.payway_label_ourprice);
        volumeDiscountLabel = (TextView) findViewById(R.id.payway_label_volumndiscount);
        rowDiscountLabel = (TextView) findViewById(R.id.payway_label_rowdiscount);
        ganjDiscountLabel = (TextView) findViewById(R.id.payway_label_ganjdiscount);
        couponDiscountLabel = (TextView) findViewById(R.id.payway_label_copoundiscount);
        sumDiscountLabel = (TextView) findViewById(R.id.payway_label_sumdiscount);
        sendCostLabel = (TextView) findViewById(R.id.payway_label_sendprice);
        taxPriceLabel = (TextView) findViewById(R.id.payway_label_taxprice);
        totalPriceLabel = (TextView) findViewById(R.id.payway_label_totalprice);
        payWaysRecycler = (RecyclerView) findViewById(R.id.payway_recycler_payways);
        setCouponButton = (Button) findViewById(R.id.payway_button_setcopoun);
        completeOrderButton = (Button) findViewById(R.id.payway_button_completeorder);

        // The coupon field starts hidden unless the switch is already checked at creation.
        couponView.setVisibility(couponSwitch.isChecked() ? View.VISIBLE : View.GONE);

        payWaysRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Tells the recycler its size does not depend on the adapter contents.
        payWaysRecycler.setHasFixedSize(true);

        user = User.getInstance();
        // Both singletons are read before loadData, which needs orderParams to build its url.
        orderParams = OrderParams.getInstance();

        couponSwitch.setOnCheckedChangeListener(new PayWayCheckedListener(this));
        setCouponButton.setOnClickListener(new PayWayConfirmClickListener(this));
        completeOrderButton.setOnClickListener(new PayWayAddOrderClickListener(this));

        loadData(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Here Custom Action When Click on Back Button
            finish();
            // Returning true consumes the home click so the superclass does not handle it as well.
            return true;
        }
        else
            return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {

    }
}
