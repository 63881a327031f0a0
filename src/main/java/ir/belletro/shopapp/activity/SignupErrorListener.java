package ir.belletro.shopapp.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SignupErrorListener implements Response.ErrorListener {
    final SignupActivity.UserSignupTask task;

    SignupErrorListener(SignupActivity.UserSignupTask usersignuptask) {
        task = usersignuptask;
    }

    /**
     * Network errors produce no callback to the task.
     */
    @Override
    public void onErrorResponse(VolleyError volleyerror) {
    }
}
