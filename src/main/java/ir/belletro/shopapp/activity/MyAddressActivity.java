/*
 * Lists the current user's saved addresses and lets them be added, deleted or picked for an order.
 * onCreate sets up the RecyclerView and callMode, then loadData sends a GET whose response
 * listener passes the JSON to handleAddressResponse, which rebuilds addresses and the adapter.
 * deleteAddress sends its own request, and refreshList simply reloads the whole list.
 * selectAddress writes the chosen code into the shared OrderParams and closes the screen.
 */
package ir.belletro.shopapp.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;

import ir.belletro.shopapp.R;
import ir.belletro.shopapp.controller.MyAddressAdapter;
import ir.belletro.shopapp.entity.Address;
import ir.belletro.shopapp.entity.OrderParams;
import ir.belletro.shopapp.entity.User;
import ir.belletro.shopapp.helper.SecurityManager;
import ir.belletro.shopapp.helper.UrlManager;
import ir.belletro.shopapp.network.VolleySinglton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MyAddressActivity extends AppCompatActivity {

    RecyclerView addressList;
    FloatingActionButton addButton;

    User user;
    /**
     * Passed unchanged to MyAddressAdapter. It defaults to "normal" but becomes whatever the
     * launching intent supplies.
     */
    String callMode;
    List<Address> addresses;

    /**
     * addresses is replaced before parsing starts. A malformed response leaves it partly filled,
     * while the adapter keeps showing the previous list, and shows the retry dialog of a failed
     * request.
     */
    final void handleAddressResponse(Context context, JSONObject response) {
        // Responses that arrive after finish() are dropped, so no adapter is set on a closing
        // screen.
        if (!isAlive()) return;

        addresses = new ArrayList<>();

        try {
            JSONArray addressJArray = response.getJSONArray("MyAddressList");

            for (int i = 0; i < addressJArray.length(); i++) {
                Address address = new Address();
                address.loadJSON((JSONObject) addressJArray.get(i));
                addresses.add(address);
            }

            updateAdapter();
        } catch (JSONException e) {
            e.printStackTrace();
            new AddressDialogErrorListener(this, context).onErrorResponse(new ParseError(e));
        }
    }

    /**
     * Builds a fresh adapter from the current addresses on each call rather than updating the old
     * one. Any exception it throws is swallowed.
     */
    private void updateAdapter() {
        try {
            if (isAlive())
                addressList.setAdapter(new MyAddressAdapter(MyAddressActivity.this, addresses, user, callMode));
        } catch (Exception e) {}
    }
    final boolean isAlive() { return !isFinishing(); }
    /**
     * The username is encrypted with the app's key and appended as "usr". If encryption throws,
     * the request still goes out with only the base URL.
     */
    final void loadData(Context context){
        String username = User.getInstance().UserName;
        String addressUrl;

        RequestQueue queue = VolleySinglton.getInstance().getRequestQueue();

        try {
            String encUser = SecurityManager.encryptString(username, this.getString(R.string.encrypt_key));

            addressUrl = UrlManager.getUrl(context, R.string.address_list_url) +
                    "&usr=" + encUser;
        } catch (Exception e) {
            addressUrl = UrlManager.getUrl(context, R.string.address_list_url);
        }

        // Successes go to MyAddressResponseListener. Failures go to the dialog listener, the same
        // one a parse failure in handleAddressResponse reuses.
        JsonObjectRequest getAddressRequest =
                new JsonObjectRequest(Request.Method.GET, addressUrl, null,
                        new MyAddressResponseListener(MyAddressActivity.this, context),
                        new AddressDialogErrorListener(MyAddressActivity.this, context));

        queue.add(getAddressRequest);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(base));
    }

    /**
     * Appends the address code as "ac" and the encrypted user as "usr". Any exception, including a
     * failed encryption, drops the request silently with no message.
     */
    public void deleteAddress(int adrsCode) {
        String deleteAddressUrl = UrlManager.getUrl(this, R.string.address_del_url);
        try {
            String encUser = SecurityManager.encryptString(this.user.UserName, getString(R.string.encrypt_key));

            deleteAddressUrl = deleteAddressUrl +
                    "&ac=" + String.valueOf(adrsCode) +
                    "&usr=" + encUser;

            JsonObjectRequest delRequest =
                    new JsonObjectRequest(Request.Method.GET, deleteAddressUrl, null,
                            new DeleteAddressResponseListener(MyAddressActivity.this, this),
                            new AddressToastErrorListener(MyAddressActivity.this, this));

            VolleySinglton.getInstance().getRequestQueue().add(delRequest);
        } catch (Exception e) {}
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath(getString(R.string.app_font))
                .setFontAttrId(R.attr.fontPath)
                .build());

        setContentView(R.layout.activity_myaddress_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_white);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        addressList = (RecyclerView) findViewById(R.id.myaddress_container_addresses);
        addButton = (FloatingActionButton) findViewById(R.id.myaddress_button_add);

        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        addressList.setLayoutManager(llm);
        addressList.setHasFixedSize(true);

        callMode = "normal";
        // If there are no extras, the NullPointerException is caught and "normal" stays. If extras
        // exist without this key, Bundle.getString returns null and callMode becomes null.
        try {
            callMode = getIntent().getExtras().getString("callMode");
        } catch (Exception e) {}

        user = User.getInstance();
        addButton.setOnClickListener(new AddAddressClickListener(this));

        // The list stays empty until the first response arrives.
        loadData(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The data argument is ignored, and the list is reloaded from the server.
     */
    public void refreshList(JSONObject data) {
        loadData(this);
    }

    /**
     * Records the choice in the shared OrderParams singleton, where other screens can read it
     * after this one finishes.
     */
    public void selectAddress(int adrsCode) {
        OrderParams.getInstance().AddressCode = adrsCode;
        finish();
    }
}
