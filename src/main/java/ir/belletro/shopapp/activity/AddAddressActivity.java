/*
 * Collects a new delivery address from the signed-in user and sends it to the server. onCreate
 * finds the views, fills in the name and mobile from the User singleton, and asks the server for
 * the state list. handleStateListResponse parses that list into stateList, and
 * populateStateSpinner fills the spinner in the same order, so a spinner position is a stateList
 * index. A click on submit runs submitAddress, which checks the text fields and then sends them as
 * query parameters of a GET. On success, onAddSuccess hands the response to the MyAddressActivity
 * kept as the application's back context and closes this screen.
 */
package ir.belletro.shopapp.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import ir.belletro.shopapp.R;
import ir.belletro.shopapp.entity.State;
import ir.belletro.shopapp.entity.User;
import ir.belletro.shopapp.helper.UrlManager;
import ir.belletro.shopapp.helper.UserManager;
import ir.belletro.shopapp.network.MyApplication;
import ir.belletro.shopapp.network.VolleySinglton;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AddAddressActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * User singleton, read for the prefilled name and mobile and for the user name sent encrypted
     * with the address.
     */
    User user;
    /**
     * Null until the state list response arrives. After that, its order matches the spinner
     * entries, so submitAddress can index it with the selected position.
     */
    List<State> stateList;

    AppCompatSpinner stateSpinner;
    TextView postalCodeView;
    TextView addressView;
    TextView cityView;
    TextView fullNameView;
    TextView mobileView;
    TextView telView;
    Button submitButton;

    private ArrayAdapter<String> createStateAdapter(Context context, ArrayList<String> stateTitles) {
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(context, R.layout.spinner_item_black, stateTitles);
        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_white);
        return dataAdapter;
    }

    /**
     * Titles are added in stateList order, so adapter position i shows stateList.get(i). Nothing
     * changes once the screen is finishing.
     */
    private void populateStateSpinner(Context context) {
        try {
            if (this.isAlive()) {
                ArrayList<String> titles = new ArrayList<>();
                for (int i = 0; i < stateList.size(); i++) {
                    titles.add(stateList.get(i).Title);
                }
                stateSpinner.setAdapter(createStateAdapter(context, titles));
            }
        } catch (Exception ex) { }
    }

    /**
     * Builds a fresh stateList, one State per element of the "stateList" array, then fills the
     * spinner. If a JSON error occurs at element 3, stateList keeps the states from elements 0 to
     * 2 and the spinner is not touched.
     */
    void handleStateListResponse(Context context, JSONObject response) {
        if (this.isAlive()) {
            stateList = new ArrayList<>();
            JSONArray jArray;
            try {
                jArray = response.getJSONArray("stateList");
                for (int i = 0; i < jArray.length(); i++) {
                    State tempState = new State();
                    tempState.loadJSON((JSONObject) jArray.get(i));
                    stateList.add(tempState);
                }
                populateStateSpinner(context);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Exactly eleven characters: the digits 09 followed by nine more digits. A ten-digit value
     * such as 0900000000 fails, and so does any value starting with 08.
     */
    private boolean isValidMobile(String mobile) {
        return mobile.matches("^09[0-9]{9}$");
    }

    /**
     * The answer goes to handleStateListResponse. A network or server error shows the error's own
     * text as a long toast, and the spinner stays empty.
     */
    private void requestStateList(final Context context) {
        String url = UrlManager.getUrl(context, R.string.address_statelist_url);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null
                , new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                handleStateListResponse(context, response);
            }
        }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, error.toString(), Toast.LENGTH_LONG).show();
            }
        });
        VolleySinglton.getInstance().getRequestQueue().add(request);
    }

    /**
     * Runs from the add request's success callback. It casts the back context held by
     * MyApplication to MyAddressActivity so that screen's list refreshes from this response before
     * this one closes.
     */
    final void onAddSuccess(Context context, JSONObject response) {
        Toast.makeText(context, context.getText(R.string.addaddress_addsucceed), Toast.LENGTH_SHORT).show();
        ((MyAddressActivity)MyApplication.getInstance().getBackContext()).refreshList(response);
        finish();
    }

    /**
     * Exactly ten digits with nothing else: 1234567890 passes, 123456789 (nine digits) fails, and
     * so does a value containing a space.
     */
    private boolean isValidPostalCode(String postalCode) {
        return postalCode.matches("^[0-9]{10}$");
    }

    /**
     * False once the screen is finishing, so a late answer or failure then shows nothing.
     */
    final boolean isAlive() {
        return !isFinishing();
    }

    /**
     * Exactly eleven digits. Unlike the mobile check, no prefix is required.
     */
    private boolean isValidTel(String tel) {
        return tel.matches("^[0-9]{11}$");
    }

    /**
     * Every check runs before any decision, so all faulty fields show their errors at once.
     * focusView ends on the last failing field in check order: postal code, address, city, name,
     * mobile, tel. Only when nothing failed is the state read and the request sent.
     */
    private void submitAddress(final Context context) {
        String postalCodeTemp = postalCodeView.getText().toString();
        String addressTemp = addressView.getText().toString();
        String cityTemp = cityView.getText().toString();
        String fullNameTemp = fullNameView.getText().toString();
        String mobileTemp = mobileView.getText().toString();
        String telTemp = telView.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // The else-if keeps the format check off an empty value, so an empty field gets the
        // "required" message rather than the "invalid" one.
        if (TextUtils.isEmpty(postalCodeTemp)) {
            postalCodeView.setError(getString(R.string.error_field_required));
            focusView = postalCodeView;
            cancel = true;
        } else if (!isValidPostalCode(postalCodeTemp)) {
            postalCodeView.setError(getString(R.string.error_invalid_postalCode));
            focusView = postalCodeView;
            cancel = true;
        }
        if(TextUtils.isEmpty(addressTemp)) {
            addressView.setError(getString(R.string.error_field_required));
            focusView = addressView;
            cancel = true;
        }
        if(TextUtils.isEmpty(cityTemp)) {
            cityView.setError(getString(R.string.error_field_required));
            focusView = cityView;
            cancel = true;
        }
        if(TextUtils.isEmpty(fullNameTemp)) {
            fullNameView.setError(getString(R.string.error_field_required));
            focusView = fullNameView;
            cancel = true;
        }
        if(TextUtils.isEmpty(mobileTemp)) {
            mobileView.setError(getString(R.string.error_field_required));
            focusView = mobileView;
            cancel = true;
        } else if(!isValidMobile(mobileTemp)) {
            mobileView.setError(getString(R.string.error_invalid_mobile));
            focusView = mobileView;
            cancel = true;
        }
        // Tel is optional: an empty value passes, and only a non-empty value must match
        // isValidTel.
        if(!TextUtils.isEmpty(telTemp) && !isValidTel(telTemp)) {
            telView.setError(getString(R.string.error_invalid_tel));
            focusView = telView;
            cancel = true;
        }
        // cancel only becomes true in a branch that also sets focusView, so focusView is not null
        // here.
        if (cancel) {
            focusView.requestFocus();
        } else {
            String url = UrlManager.getUrl(context, R.string.address_add_url);
            // The selected position indexes stateList. Until the state list has loaded there is
            // no state to send, so the add fails with its message.
            int statePosition = stateSpinner.getSelectedItemPosition();
            if (stateList == null || statePosition < 0 || statePosition >= stateList.size()) {
                Toast.makeText(context, getString(R.string.msg_faild_add), Toast.LENGTH_LONG).show();
                return;
            }
            State tempState = stateList.get(statePosition);

            try {
                // Name, city and address pass through URLEncoder so spaces and non-ASCII letters
                // survive in the query. Mobile, postal code and tel were checked above to be
                // digits only (tel may be empty), so they are appended as they are. The user name
                // is encrypted with the encrypt_key resource.
                url += "&rcv=" + URLEncoder.encode(fullNameTemp, "UTF-8") +
                        "&cty=" + URLEncoder.encode(cityView.getText().toString(), "UTF-8") +
                        "&tel=" + telView.getText() +
                        "&mob=" + mobileTemp +
                        "&cc=" + String.valueOf(tempState.CountryCode) +
                        "&&sc=" + String.valueOf(tempState.Code) +
                        "&pc=" + postalCodeView.getText() +
                        "&ad=" + URLEncoder.encode(addressView.getText().toString(), "UTF-8") +
                        "&usr=" + ir.belletro.shopapp.helper.SecurityManager.encryptString(user.UserName, getString(R.string.encrypt_key));
                // Success goes to onAddSuccess. Any network or server error shows only the generic
                // failure toast and leaves the form open for another try.
                JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null
                        , new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        onAddSuccess(context, response);
                    }
                }
                        , new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(context, getString(R.string.msg_faild_add), Toast.LENGTH_LONG).show();
                    }
                });
                VolleySinglton.getInstance().getRequestQueue().add(request);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Wrapping the base context lets Calligraphy apply the configured font to the views inflated
     * from this screen's layout.
     */
    @Override
    protected void attachBaseContext(android.content.Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onClick(View v) {
        // The id check limits submitting to the submit button, even though this listener is
        // generic.
        if (v.getId() == submitButton.getId()) {
            submitAddress(this);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the default font path before setContentView, so the layout inflated next uses it.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath(getString(R.string.app_font))
                .setFontAttrId(R.attr.fontPath)
                .build());

        setContentView(R.layout.activity_add_address);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        user = User.getInstance();

        stateSpinner = (AppCompatSpinner) findViewById(R.id.addaddress_state);
        postalCodeView = (TextView) findViewById(R.id.addaddress_postalcode);
        addressView = (TextView) findViewById(R.id.addaddress_address);
        fullNameView = (TextView) findViewById(R.id.addaddress_fullname);
        cityView = (TextView) findViewById(R.id.addaddress_city);
        mobileView = (TextView) findViewById(R.id.addaddress_mobile);
        telView = (TextView) findViewById(R.id.addaddress_tel);
        submitButton = (Button) findViewById(R.id.addaddress_submit);

        fullNameView.setText(user.FirstName + " " + user.LastName);
        // The stored mobile is filled in only when it is non-empty, so the field otherwise keeps
        // its empty state.
        if(!user.Mobile.equals(""))
            mobileView.setText(user.Mobile);

        submitButton.setOnClickListener(this);

        // finish() does not end this method, so the state request below is still queued.
        // handleStateListResponse then does nothing, because isAlive is false.
        if(!UserManager.isAuthenticated()) {
            finish();
        }
        requestStateList(this);

        cityView.requestFocus();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen. Other items get the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }
}
