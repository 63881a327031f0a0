/*
 * Sign-up reply handler. A reply whose "State" reads as 0 is loaded into the shared User instance
 * and saved before the task is told true. Any other State, or one that cannot be read as a number,
 * reports false.
 */
package ir.belletro.shopapp.activity;

import com.android.volley.Response;

import ir.belletro.shopapp.entity.User;

import org.json.JSONException;
import org.json.JSONObject;

class SignupResponseListener implements Response.Listener<JSONObject> {
    final SignupActivity.UserSignupTask task;

    SignupResponseListener(SignupActivity.UserSignupTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // getInt throws JSONException when State is missing or not numeric, which leads to the
            // false result in the catch.
            if (response.getInt("State") == 0) {
                User user = User.getInstance();
                user.loadFromJSon(response);
                user.saveUser();
                task.onResult(true);
                return;
            }
        } catch (JSONException e) {
            task.onResult(false);
            return;
        }
        task.onResult(false);
    }
}
