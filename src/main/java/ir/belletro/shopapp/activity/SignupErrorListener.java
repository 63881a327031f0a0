/*
 * Volley error callback bound to one SignupActivity.UserSignupTask, so failures reach the same
 * onResult method that SignupResponseListener uses for replies.
 */
package ir.belletro.shopapp.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SignupErrorListener implements Response.ErrorListener {
    final SignupActivity.UserSignupTask task;

    SignupErrorListener(SignupActivity.UserSignupTask task) {
        this.task = task;
    }

    /**
     * Any network error fails the sign-up attempt.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        task.onResult(false);
    }
}
