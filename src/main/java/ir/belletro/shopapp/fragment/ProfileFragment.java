/*
 * Shows either a guest section with a login button or a signed-in section with the user's first
 * and last name, chosen by UserManager.isAuthenticated. updateAuthState makes that choice on every
 * onResume and again when the login activity calls back through onReturnFromLogin. onCreateView
 * binds the views and hands each button to a listener class that receives this fragment. The views
 * must exist before either caller of updateAuthState runs.
 */
package ir.belletro.shopapp.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import ir.belletro.shopapp.R;
import ir.belletro.shopapp.activity.LoginActivity;
import ir.belletro.shopapp.entity.User;
import ir.belletro.shopapp.helper.UserManager;
import ir.belletro.shopapp.network.VolleySinglton;

public class ProfileFragment extends Fragment implements LoginActivity.AuthenticateListener{

    /**
     * Exactly one of these two sections is visible after each updateAuthState.
     */
    View guestSection;
    View authSection;
    Button loginButton;
    Button logoutButton;
    Button myAddressButton;
    Button myOrderButton;
    TextView guestCommentText;
    TextView familyNameText;
    TextView firstNameText;

    public ProfileFragment() {
        // Required empty public constructor
    }

    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateAuthState();
    }

    private void updateAuthState(){
        boolean isAuthenticated = UserManager.isAuthenticated();
        // Names are written only when signed in; for a guest the old text stays, but its section
        // is hidden.
        if (isAuthenticated) {
            User user = User.getInstance();
            firstNameText.setText(user.FirstName);
            familyNameText.setText(user.LastName);
        }

        guestSection.setVisibility(isAuthenticated ? View.GONE : View.VISIBLE);
        authSection.setVisibility(isAuthenticated ? View.VISIBLE : View.GONE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_profile, container, false);
        guestSection = v.findViewById(R.id.profile_sectionNotAuth);
        authSection = v.findViewById(R.id.profile_sectionAuth);
        loginButton = (Button) v.findViewById(R.id.profile_button_login);
        guestCommentText = (TextView) v.findViewById(R.id.profile_notAuthComment);
        familyNameText = (TextView) v.findViewById(R.id.profile_family);
        firstNameText = (TextView) v.findViewById(R.id.profile_name);
        logoutButton = (Button) v.findViewById(R.id.profile_logout);
        myAddressButton = (Button) v.findViewById(R.id.profile_button_myaddress);
        myOrderButton = (Button) v.findViewById(R.id.profile_button_myorder);

        loginButton.setOnClickListener(new LoginClickListener(this));
        logoutButton.setOnClickListener(new LogoutClickListener(this));
        myAddressButton.setOnClickListener(new OpenAddressListener(this));
        myOrderButton.setOnClickListener(new OpenOrderHistoryListener(this));


        // The four text views below get the same typeface from the shared loader; the logout,
        // address and order buttons keep the layout's font.
        VolleySinglton.TypefaceLoader typefaceLoader = VolleySinglton.getInstance().getTypefaceLoader();
        guestCommentText.setTypeface(typefaceLoader.getTypeface(typefaceLoader.DEFAULT_Nazanin));
        loginButton.setTypeface(typefaceLoader.getTypeface(typefaceLoader.DEFAULT_Nazanin));
        familyNameText.setTypeface(typefaceLoader.getTypeface(typefaceLoader.DEFAULT_Nazanin));
        firstNameText.setTypeface(typefaceLoader.getTypeface(typefaceLoader.DEFAULT_Nazanin));

        return v;
    }

    /**
     * Refreshes the sections at once instead of waiting for the next onResume.
     */
    @Override
    public void onReturnFromLogin() {
        updateAuthState();
    }
}
