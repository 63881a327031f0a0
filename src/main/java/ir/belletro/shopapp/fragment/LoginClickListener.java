/*
 * On a click, hands the profile fragment's host activity to UserManager.forceLogin, where all
 * login behaviour lives.
 */
package ir.belletro.shopapp.fragment;

import android.view.View;

import ir.belletro.shopapp.helper.UserManager;

class LoginClickListener implements View.OnClickListener {
    final ProfileFragment fragment;

    LoginClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View view) {
        UserManager.forceLogin(fragment.getActivity());
    }
}
