/*
 * Shows the shipping step of an order. Each time the screen resumes, it requests the shipping
 * ways, delivery times and one address for OrderParams' current address code. It fills the address
 * text views and a RecyclerView adapter from the reply, and writes the returned address code back
 * into OrderParams. The Volley reply reaches parseResponse through SendWayResponseListener, and
 * parseResponse calls updateViews; both check isAlive so nothing is shown once the screen is
 * finishing. The complete-order button goes on to PayWayActivity only when an address is shown,
 * and the choose-address button opens MyAddressActivity in select mode.
 */
package ir.belletro.shopapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;

import ir.belletro.shopapp.R;
import ir.belletro.shopapp.controller.SendWayAdapter;
import ir.belletro.shopapp.entity.Address;
import ir.belletro.shopapp.entity.OrderParams;
import ir.belletro.shopapp.entity.SendTime;
import ir.belletro.shopapp.entity.SendWay;
import ir.belletro.shopapp.entity.User;
import ir.belletro.shopapp.helper.UrlManager;
import ir.belletro.shopapp.network.VolleySinglton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SendWayActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Wrapping the base context lets Calligraphy apply the font configured in onCreate to views
     * this activity inflates; it has to happen here, before any layout is inflated.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    User user;
    /**
     * Replaced with new lists by each parseResponse and handed to SendWayAdapter in updateViews.
     */
    List<SendWay> sendWays;
    List<SendTime> sendTimes;
    /**
     * Parsed from the reply's single AddressList object; its Code becomes OrderParams' address
     * code.
     */
    Address      address;

    TextView receiverView;
    TextView countryView ;
    TextView cityView    ;
    TextView stateView   ;
    TextView addressView ;
    TextView postalCodeView   ;
    TextView telView     ;
    TextView mobileView  ;

    RecyclerView sendWayRecycler;

    Button completeOrderButton;
    Button chooseAddressButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets the app-wide default font before setContentView, so the inflated layout already
        // picks it up.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath(this.getString(R.string.app_font))
                .setFontAttrId(R.attr.fontPath)
                .build());

        setContentView(R.layout.activity_sendway);

        Toolbar sendWayToolBar = (Toolbar) findViewById(R.id.toolbar) ;
        setSupportActionBar(sendWayToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        receiverView = (TextView)findViewById(R.id.myaddress_address_receiver);
        countryView  = (TextView)findViewById(R.id.myaddress_address_country );
        cityView     = (TextView)findViewById(R.id.myaddress_address_city    );
        stateView    = (TextView)findViewById(R.id.myaddress_address_scity   );
        addressView  = (TextView)findViewById(R.id.myaddress_address_address );
        postalCodeView    = (TextView)findViewById(R.id.myaddress_address_postalcode   );
        telView      = (TextView)findViewById(R.id.myaddress_address_tel     );
        mobileView   = (TextView)findViewById(R.id.myaddress_address_mobile  );

        completeOrderButton = (Button)findViewById(R.id.sendway_button_completeorder);
        sendWayRecycler = (RecyclerView) findViewById(R.id.sendway_recycler_sendways);
        chooseAddressButton = (Button)findViewById(R.id.sendway_button_chooseaddress);

        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        sendWayRecycler.setLayoutManager(llm);
        sendWayRecycler.setHasFixedSize(true);


        user = User.getInstance();
        completeOrderButton.setOnClickListener(this);
        chooseAddressButton.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home){
            finish();
            return true;
        } else return super.onOptionsItemSelected(item);
    }

    /**
     * Reloading on every resume, not only in onCreate, refreshes the screen after returning from
     * MyAddressActivity with whatever address code OrderParams then holds.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadData(this);
    }

    /**
     * Builds a GET URL from the sendway_choose_url resource, the address code and the encrypted
     * user name, and queues it on the shared Volley queue; the reply is handled later, off this
     * call, by the listener objects.
     */
    final void loadData(Context appContext) {
        String usr = User.getInstance().UserName;
        // adr carries OrderParams' current address code, so code 12 gives "...&adr=12".
        String url = UrlManager.getUrl(appContext, R.string.sendway_choose_url) + "&adr=" + String.valueOf(OrderParams.getInstance().AddressCode);
        try {
            // The user name is encrypted with the key from the encrypt_key resource; if encryption
            // throws, the exception is swallowed and the request goes out without a usr parameter.
            usr = ir.belletro.shopapp.helper.SecurityManager.encryptString(usr, this.getString(R.string.encrypt_key));
            url = url + "&usr=" + usr;
        } catch (Exception e) {
        }
        RequestQueue requestQueue = VolleySinglton.getInstance().getRequestQueue();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET,
                url,
                null,
                new SendWayResponseListener(this, appContext),
                new SendWayErrorListener(this, appContext)
        );
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Expects SendWayList and SendTimeList arrays and an AddressList object. The fields are
     * replaced before parsing, so a missing key or wrong type stops at the JSONException, leaves
     * them partly filled and skips updateViews.
     */
    final void parseResponse(Context context, JSONObject response) {
        if (isAlive()) {
            sendWays = new ArrayList<>();
            sendTimes = new ArrayList<>();
            address = new Address();
            try {
                JSONArray sendWayList = response.getJSONArray("SendWayList");
                for (int i = 0; i < sendWayList.length(); i++) {
                    SendWay sendWayItem = new SendWay();
                    sendWayItem.loadJSON((JSONObject) sendWayList.get(i));
                    sendWays.add(sendWayItem);
                }
                JSONArray sendTimeList = response.getJSONArray("SendTimeList");
                for (int i = 0; i < sendTimeList.length(); i++) {
                    SendTime sendTimeItem = new SendTime();
                    sendTimeItem.loadJSON((JSONObject) sendTimeList.get(i));
                    sendTimes.add(sendTimeItem);
                }
                JSONObject addressItem = response.getJSONObject("AddressList");
                address.loadJSON(addressItem);
                updateViews();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void updateViews() {
        try {
            if (isAlive()) {
                // Storing the code the server returned keeps the next loadData call on the address
                // now shown.
                OrderParams.getInstance().AddressCode = address.Code;
                receiverView.setText(address.Reciever);
                countryView.setText(address.Country);
                cityView.setText(address.State);
                stateView.setText(address.City);
                addressView.setText(address.Address);
                postalCodeView.setText(address.PostalCode);
                telView.setText(address.Tel);
                mobileView.setText(address.Mobile);

                SendWayAdapter sendWayAdapter = new SendWayAdapter(this, this.sendWays, this.sendTimes);
                sendWayRecycler.setAdapter(sendWayAdapter);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Turns false once finish() has been called, so late network callbacks leave a closing
     * screen's views alone.
     */
    final boolean isAlive() {
        return !isFinishing();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Blocking requires all five of country, city, state, postal code and mobile to be empty;
        // with only a mobile number shown the order still proceeds to PayWayActivity.
        if (v.getId() == completeOrderButton.getId()) {
            // check selected address

            if (countryView.getText().toString().equals("")
                    && cityView.getText().toString().equals("")
                    && stateView.getText().toString().equals("")
                    && postalCodeView.getText().toString().equals("")
                    && mobileView.getText().toString().equals("")){

                Toast.makeText(getApplicationContext(), "لطفا آدرس را انتخاب کنید", Toast.LENGTH_SHORT).show();
            }
            else {
                intent = new Intent(this, PayWayActivity.class);
                startActivity(intent);
            }
        }
        else if (v.getId() == chooseAddressButton.getId()) {
            // MyAddressActivity gets callMode "select"; when it returns, onResume reloads this
            // screen.
            intent = new Intent(this, MyAddressActivity.class);
            intent.putExtra("callMode", "select");
            startActivity(intent);
        }
    }

    /**
     * The response argument is ignored; everything is fetched again through loadData.
     */
    public void refreshList(JSONObject response) {
        loadData(this);
    }
}
