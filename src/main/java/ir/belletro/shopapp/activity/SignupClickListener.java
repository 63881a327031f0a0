/*
 * Click handler that calls SignupActivity.attemptSignup on each tap.
 */
package ir.belletro.shopapp.activity;

import android.view.View;

class SignupClickListener implements View.OnClickListener {
    final SignupActivity activity;

    SignupClickListener(SignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.attemptSignup();
    }
}
