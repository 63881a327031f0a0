/*
 * Entry screen. When launched with a data URI it jumps straight to OrderHistoryActivity. Otherwise
 * it fetches the showcase data with a 30-second timeout and leaves the next step to
 * SplashResponseListener and SplashErrorListener. openMainPage starts MainPageActivity and closes
 * the splash.
 */
package ir.belletro.shopapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;

import ir.belletro.shopapp.R;
import ir.belletro.shopapp.helper.StringManager;
import ir.belletro.shopapp.helper.UrlManager;
import ir.belletro.shopapp.network.VolleySinglton;

import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the app-wide default font before the splash layout is inflated.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath(this.getString(R.string.app_font))
                .setFontAttrId(R.attr.fontPath)
                .build());
        setContentView(R.layout.activity_splash);

        // Any non-null data string skips the showcase request entirely, and finish removes the
        // splash from the back stack.
        if (this.getIntent().getDataString() != null) {
            Intent orderHistory = new Intent(this, OrderHistoryActivity.class);
            startActivity(orderHistory);
            finish();
        } else {
            requestSplashData(this);
        }
    }

    /**
     * Calling finish after startActivity keeps the back button from returning to the splash.
     */
    final void openMainPage() {
        Intent mainPage = new Intent(this, MainPageActivity.class);
        startActivity(mainPage);
        finish();
    }

    void requestSplashData(Context context) {
        String url = UrlManager.getUrl(context, R.string.showcase_url);
        // The date token is appended as t, so the request URL changes along with it.
        url = url + "&t=" + StringManager.getDateToken();
        RequestQueue requestQueue = VolleySinglton.getInstance().getRequestQueue();
        Request<JSONObject> jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET,
                url,
                null,
                new SplashResponseListener(this),
                new SplashErrorListener(this, context)
        );
        // 30 seconds applies to the first attempt; with Volley's default of one retry and backoff
        // multiplier 1, the retry's timeout grows to 30 + 30 = 60 seconds.
        final int MY_SOCKET_TIMEOUT_MS = 30 * 1000;

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(jsonObjectRequest);
    }
}
