package ir.belletro.shopapp.activity;

import com.android.volley.Response;

import ir.belletro.shopapp.entity.User;

import org.json.JSONException;
import org.json.JSONObject;

class SignupResponseListener implements Response.Listener<JSONObject> {
    final SignupActivity.UserSignupTask task;

    SignupResponseListener(SignupActivity.UserSignupTask usersignuptask) {
        task = usersignuptask;
    }

    /**
     * Only State 0 counts as success: the user is loaded and saved before onResult(true). Any
     * other State, or a JSONException in the try, reports false.
     */
    @Override
    public void onResponse(JSONObject jsonobject) {
        try {
            if (jsonobject.getInt("State") == 0) {
                User user = User.getInstance();
                user.loadFromJSon(jsonobject);
                user.saveUser();
                task.onResult(Boolean.valueOf(true));
                return;
            }
        } catch (JSONException e) {
            task.onResult(Boolean.valueOf(false));
            return;
        }
        task.onResult(Boolean.valueOf(false));
    }
}
