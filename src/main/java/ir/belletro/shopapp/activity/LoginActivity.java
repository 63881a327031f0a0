/*
 * Takes a username and password, checks that both are filled in, then sends them to the login
 * service and reports the result. attemptLogin starts a login, and the loginTask field blocks a
 * second request while one is pending. UserLoginTask.onResult clears that field, brings the form
 * back, and then either notifies the back context and finishes or marks the password as wrong.
 * Leaving through Back or the toolbar home button sets the static UserManager.loginCanceled flag
 * first.
 */
package ir.belletro.shopapp.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;

import ir.belletro.shopapp.R;
import ir.belletro.shopapp.helper.StringManager;
import ir.belletro.shopapp.helper.UrlManager;
import ir.belletro.shopapp.helper.UserManager;
import ir.belletro.shopapp.network.MyApplication;
import ir.belletro.shopapp.network.VolleySinglton;

import java.net.URLEncoder;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class LoginActivity extends AppCompatActivity {

    /**
     * Told, on the context saved as MyApplication's back context, that the user has logged in.
     */
    public interface AuthenticateListener {
        void onReturnFromLogin();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    // UI references.
    TextView userNameView;
    TextView passwordView;
    Button loginButton;
    Button signupButton;
    View progressView;
    View formView;

    // UserLoginTask used to log the user in
    private UserLoginTask loginTask = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The default font is configured before setContentView, so the views inflated from the
        // layout pick it up; this runs again every time the activity is created.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                        .setDefaultFontPath(this.getString(R.string.app_font))
                        .setFontAttrId(R.attr.fontPath)
                        .build()
        );

        setContentView(R.layout.activity_login);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The close icon is the toolbar's navigation button; with the support action bar set up,
        // tapping it arrives in onOptionsItemSelected as android.R.id.home.
        toolbar.setNavigationIcon(R.drawable.ic_clear_white_24dp);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        userNameView = (TextView) findViewById(R.id.login_userNameView);
        passwordView = (TextView) findViewById(R.id.login_passwordView);
        loginButton  = (Button) findViewById(R.id.login_loginbutton);
        signupButton = (Button) findViewById(R.id.login_signupbutton);
        progressView = findViewById(R.id.login_progress);
        formView     = findViewById(R.id.login_form);

        userNameView.requestFocus();
        passwordView.setOnEditorActionListener(new LoginEditorActionListener(this));
        loginButton.setOnClickListener(new LoginClickListener(this));
        signupButton.setOnClickListener(new LoginSignupClickListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home finishes the activity itself but still passes the item on to super; both exits set
        // loginCanceled before the activity closes.
        if (id == android.R.id.home){
            UserManager.loginCanceled = true;
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        UserManager.loginCanceled = true;
        super.onBackPressed();
    }

    /**
     * Shows the progress UI and hides the login form.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    private void showProgress(final boolean show) {
        // From API 13 on, both views fade over the platform's short animation time; older versions
        // only switch visibility.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

            formView.setVisibility(show ? View.GONE : View.VISIBLE);
            formView.animate().setDuration(shortAnimTime).alpha(
                    show ? 0 : 1).setListener(new LoginFormAnimationListener(this, show));

            progressView.setVisibility(show ? View.VISIBLE : View.GONE);
            progressView.animate().setDuration(shortAnimTime).alpha(
                    show ? 1 : 0).setListener(new LoginProgressAnimationListener(this, show));
        } else {
            progressView.setVisibility(show ? View.VISIBLE : View.GONE);
            formView.setVisibility(show ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Sends the login request for the user.
     */
    public class UserLoginTask {

        private final String userName;
        private final String password;

        UserLoginTask(String userName, String password) {
            this.userName = userName;
            this.password = password;
        }

        public void execute() {
            RequestQueue requestQueue = VolleySinglton.getInstance().getRequestQueue();
            String url = UrlManager.getUrl(LoginActivity.this, R.string.login_url);
            try {
                // The username goes through StringManager.convertPersianNumber and then URL
                // encoding as "id"; if encoding throws, the stack trace is printed and the request
                // goes out without "id".
                url = url + "&id=" + URLEncoder.encode(StringManager.convertPersianNumber(userName), "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The password goes in the POST body, not in the URL.
            JsonObjectRequest jsonObjectRequest = new PasswordPostRequest(
                    url,
                    password,
                    new LoginResponseListener(this),
                    new LoginErrorListener(this)
            );
            // Queuing returns at once; the outcome comes back later through the response or error
            // listener, both of which hold this task.
            requestQueue.add(jsonObjectRequest);
        }

        /**
         * loginTask is cleared first so another attempt can start after either outcome; a failure
         * leaves the activity open with the error on the password field.
         */
        protected void onResult(final Boolean success) {
            loginTask = null;
            showProgress(false);

            if (success) {
                // The back context is read from the application singleton at result time; a null
                // one, or one that does not implement AuthenticateListener, is skipped and the
                // activity still finishes.
                Context mainPage = (MyApplication.getInstance()).getBackContext();
                if (mainPage != null && mainPage instanceof AuthenticateListener) {
                    ((AuthenticateListener) mainPage).onReturnFromLogin();
                }

                finish();
            } else {
                passwordView.setError(getString(R.string.error_incorrect_password));
                passwordView.requestFocus();
            }
        }
    }

    final void attemptLogin() {
        // While a request is pending, further attempts return here, so repeated taps send only one
        // request.
        if (loginTask != null) {
            return;
        }

        // Reset errors.
        userNameView.setError(null);
        passwordView.setError(null);

        // Store values at the time of the login attempt.
        String userName = userNameView.getText().toString();
        String password = passwordView.getText().toString();

        View focusView = null;

        if (TextUtils.isEmpty(password)) {
            passwordView.setError(getString(R.string.error_field_required));
            focusView = passwordView;
        }

        // The username check runs last, so with both fields empty both get errors but focus lands
        // on the username field.
        if (TextUtils.isEmpty(userName)) {
            userNameView.setError(getString(R.string.error_field_required));
            focusView = userNameView;
        }

        if (focusView != null) {
            // There was an error; don't attempt login and focus the last form field with an error.
            focusView.requestFocus();
        } else {
            // Show a progress spinner and send the login request.
            showProgress(true);
            // The task is stored before execute, so the guard above already holds when the request
            // is queued.
            loginTask = new UserLoginTask(userName, password);
            loginTask.execute();
        }
    }
}
