/*
 * Click handler for the profile fragment that opens the address screen. It builds the intent from
 * the fragment's context and starts it through the fragment.
 */
package ir.belletro.shopapp.fragment;

import android.content.Intent;
import android.view.View;

import ir.belletro.shopapp.activity.MyAddressActivity;

class OpenAddressListener implements View.OnClickListener {
    /**
     * Owning fragment, used both as the intent context source and as the launcher.
     */
    final ProfileFragment profileFragment;

    OpenAddressListener(ProfileFragment profileFragment) {
        this.profileFragment = profileFragment;
    }

    @Override
    public void onClick(View view) {
        //Open "Address" page
        profileFragment.startActivity(new Intent(profileFragment.getContext(), MyAddressActivity.class));
    }
}
