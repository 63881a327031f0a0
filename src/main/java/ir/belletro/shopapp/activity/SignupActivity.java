/*
 * Registers a new user. attemptSignup reads and checks the form fields, marks each invalid one
 * with an error and focuses one of them, or else shows the progress spinner and starts a
 * UserSignupTask. The task sends the profile fields in the query string and the password through
 * PasswordPostRequest on the shared Volley queue, giving itself to the response and error
 * listeners. onResult clears signupTask, hides the spinner, and on success notifies the stored
 * back context and closes the screen. While signupTask is set, no second submission can start.
 */
package ir.belletro.shopapp.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;

import ir.belletro.shopapp.R;
import ir.belletro.shopapp.helper.StringManager;
import ir.belletro.shopapp.helper.UrlManager;
import ir.belletro.shopapp.network.MyApplication;
import ir.belletro.shopapp.network.VolleySinglton;

import java.net.URLEncoder;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SignupActivity extends AppCompatActivity {

    /**
     * Wrapping the base context lets Calligraphy apply the configured font to views inflated by
     * this activity; it must happen before inflation.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    // UI references.
    TextView firstNameView;
    TextView lastNameView;
    TextView nationalIdView;
    TextView passwordView;
    TextView confirmPasswordView;
    TextView mobileView;
    TextView emailView;
    Button signupButton;
    View progressView;
    View formView;

    // UserSignupTask used to register the user
    private UserSignupTask signupTask = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets the app-wide default font before setContentView, so the signup layout is inflated
        // with it.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                        .setDefaultFontPath(this.getString(R.string.app_font))
                        .setFontAttrId(R.attr.fontPath)
                        .build()
        );

        setContentView(R.layout.activity_singup);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_clear_white_24dp);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        firstNameView      = (TextView)findViewById(R.id.singup_firstNameView);
        lastNameView       = (TextView)findViewById(R.id.singup_lastNameView);
        nationalIdView     = (TextView)findViewById(R.id.singup_nationalIdView);
        passwordView       = (TextView)findViewById(R.id.signup_passwordView);
        confirmPasswordView = (TextView)findViewById(R.id.signup_confirmPassView);
        mobileView         = (TextView)findViewById(R.id.singup_mobileView);
        emailView          = (TextView)findViewById(R.id.singup_emailView);
        signupButton       = (Button) findViewById(R.id.signup_signupbutton);
        progressView       = findViewById(R.id.signup_progress);
        formView           = findViewById(R.id.signup_form);

        firstNameView.requestFocus();
        // Clicks on the button go through SignupClickListener, which is given this activity.
        signupButton.setOnClickListener(new SignupClickListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the progress UI and hides the signup form.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    private void showProgress(final boolean show) {
        // On Honeycomb MR2 we have the ViewPropertyAnimator APIs, which allow
        // for very easy animations. If available, use these APIs to fade-in
        // the progress spinner.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            // Both views switch visibility at once and then fade over the platform's short
            // animation time; the listener objects also receive show.
            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

            formView.setVisibility(show ? View.GONE : View.VISIBLE);
            formView.animate().setDuration(shortAnimTime).alpha(
                    show ? 0 : 1).setListener(new SignupHideAnimatorListener(this, show));

            progressView.setVisibility(show ? View.VISIBLE : View.GONE);
            progressView.animate().setDuration(shortAnimTime).alpha(
                    show ? 1 : 0).setListener(new SignupVisibilityAnimatorListener(this, show));
        } else {
            // The ViewPropertyAnimator APIs are not available, so simply show
            // and hide the relevant UI components.
            progressView.setVisibility(show ? View.VISIBLE : View.GONE);
            formView.setVisibility(show ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Sends the registration request for the user.
     */
    public class UserSignupTask {

        /**
         * Captured at submit time, so later edits to the form do not change the request being
         * sent.
         */
        private final String id;
        private final String firstName;
        private final String lastName;
        private final String mobile;
        private final String email;
        private final String password;

        UserSignupTask(String id, String firstName, String lastName, String mobile, String email, String password) {
            this.id = id;
            this.firstName = firstName;
            this.lastName = lastName;
            this.mobile = mobile;
            this.email = email;
            this.password = password;
        }

        public void execute() {
            RequestQueue requestQueue = VolleySinglton.getInstance().getRequestQueue();
            String url = UrlManager.getUrl(SignupActivity.this, R.string.signup_url);
            try {
                // The national id goes through StringManager.convertPersianNumber and is appended
                // without encoding, while names, mobile and email are UTF-8 URL-encoded, so a
                // space in a name becomes "+".
                String queryString = "id=" +
                        StringManager.convertPersianNumber(id) +
                        "&n=" + URLEncoder.encode(firstName, "UTF-8") +
                        "&l=" + URLEncoder.encode(lastName, "UTF-8") +
                        "&mo=" + URLEncoder.encode(mobile, "UTF-8") +
                        "&em=" + URLEncoder.encode(email, "UTF-8");
                url = url + "&" + queryString;
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The password goes in the POST body, not in the URL.
            JsonObjectRequest jsonObjectRequest = new PasswordPostRequest(
                    url,
                    password,
                    new SignupResponseListener(this),
                    new SignupErrorListener(this)
            );
            requestQueue.add(jsonObjectRequest);
        }

        /**
         * Clearing signupTask first lets attemptSignup run again; the spinner is hidden whether or
         * not the signup succeeded.
         */
        protected void onResult(final Boolean success) {
            signupTask = null;
            showProgress(false);

            if (success) {
                // The back context comes from MyApplication and is only notified when it
                // implements LoginActivity.AuthenticateListener; a null or other context is
                // skipped and the screen still closes.
                Context mainPage = (MyApplication.getInstance()).getBackContext();
                if (mainPage != null && mainPage instanceof LoginActivity.AuthenticateListener) {
                    LoginActivity.AuthenticateListener callBacks = (LoginActivity.AuthenticateListener) mainPage;
                    callBacks.onReturnFromLogin();
                }

                finish();
            } else {
                // A failed signup is shown on the password field with the error_faild_signup text,
                // and focus moves there.
                passwordView.setError(getString(R.string.error_faild_signup));
                passwordView.requestFocus();
            }
        }

    }

    /**
     * An empty string does not match, so the email field is in effect required even without a
     * separate empty check.
     */
    private boolean isEmailValid(CharSequence email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Accepts exactly 11 ASCII digits starting with 09, e.g. 09123456789; ten digits, a leading
     * +98 or non-ASCII digits fail.
     */
    private boolean isMobileValid(String mobile) {
        return mobile.matches("^09[0-9]{9}$");
    }

    /**
     * Length must be 5 to 29 characters: "abcd" fails, "abcde" passes, and a 30-character password
     * fails.
     */
    private boolean isPasswordValid(String password) {
        return password.length() > 4 && password.length()<30;
    }

    private boolean passwordsMatch(String password, String confirmPass) {
        return TextUtils.equals(password, confirmPass);
    }

    /**
     * Returns at once while a task is active, so repeated clicks cannot queue a second request.
     */
    final void attemptSignup() {
        if (signupTask != null) {
            return;
        }

        // Reset errors.
        firstNameView.setError(null);
        lastNameView.setError(null);
        nationalIdView.setError(null);
        passwordView.setError(null);
        confirmPasswordView.setError(null);
        mobileView.setError(null);

        // Store values at the time of the signup attempt.
        String firstName = firstNameView.getText().toString();
        String lastName = lastNameView.getText().toString();
        String nationalId = nationalIdView.getText().toString();
        String mobile = mobileView.getText().toString();
        String password = passwordView.getText().toString();
        String rePassword = confirmPasswordView.getText().toString();
        String email = emailView.getText().toString();

        // cancel collects all failures so each invalid field gets its error in one pass, while
        // focusView is overwritten by every later failing check.
        boolean cancel = false;
        View focusView = null;

        // Check for a valid password.
        if (TextUtils.isEmpty(password) || !isPasswordValid(password)) {
            passwordView.setError(getString(R.string.error_invalid_password));
            focusView = passwordView;
            cancel = true;
        }

        // The confirmation is compared even when the password itself failed, so both fields can
        // show errors at once.
        if (!passwordsMatch(password, rePassword)) {
            confirmPasswordView.setError(getString(R.string.error_incorrect_password));
            focusView = confirmPasswordView;
            cancel = true;
        }

        if (TextUtils.isEmpty(nationalId)) {
            nationalIdView.setError(getString(R.string.error_field_required));
            focusView = nationalIdView;
            cancel = true;
        }


        if (TextUtils.isEmpty(firstName)) {
            firstNameView.setError(getString(R.string.error_field_required));
            focusView = firstNameView;
            cancel = true;
        }

        if (TextUtils.isEmpty(lastName)) {
            lastNameView.setError(getString(R.string.error_field_required));
            focusView = lastNameView;
            cancel = true;
        }

        // Check for a valid mobile number.
        if (TextUtils.isEmpty(mobile)) {
            mobileView.setError(getString(R.string.error_field_required));
            focusView = mobileView;
            cancel = true;
        } else if (!isMobileValid(mobile)) {
            mobileView.setError(getString(R.string.error_invalid_mobile));
            focusView = mobileView;
            cancel = true;
        }

        // Check for a valid email address.
        if (!isEmailValid(email)) {
            emailView.setError(getString(R.string.error_invalid_email));
            focusView = emailView;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't attempt signup and focus the last
            // form field with an error.
            focusView.requestFocus();
        } else {
            // Show a progress spinner and send the signup request.
            showProgress(true);
            // The task stays in signupTask until onResult clears it, which keeps attemptSignup
            // locked meanwhile.
            signupTask = new UserSignupTask(nationalId, firstName, lastName, mobile, email, password);
            signupTask.execute();
        }
    }
}
