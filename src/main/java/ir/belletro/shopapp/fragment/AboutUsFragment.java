/*
 * Shows the about page and handles taps from twelve views, six text buttons each paired with an
 * icon button, in one onClick that matches view ids. A tap dials a phone number, opens an email
 * chooser, or opens a profile link in a specific messaging or photo app when that app is
 * installed. The site and shopping taps instead hide the about scroll view and load a
 * ShoppingFragment with a URL into the shopping frame. onCreateView must bind every field before
 * any click, because onClick reads the id of each button it checks. When the hosting activity's
 * intent carries the boolean extra "shop" set to true, the shopping page opens as soon as the view
 * is built.
 */
package ir.belletro.shopapp.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.Toast;

import ir.belletro.shopapp.R;

public class AboutUsFragment extends Fragment implements View.OnClickListener{

    /**
     * Each text button is paired with an icon button, and both views of a pair run the same branch
     * of onClick.
     */
    Button callButton;
    ImageButton callIconButton;
    Button emailButton;
    ImageButton emailIconButton;
    Button telegramButton;
    ImageButton telegramIconButton;
    Button instagramButton;
    ImageButton instagramIconButton;
    Button siteLinkButton;
    ImageButton siteLinkIconButton;
    Button shoppingButton;
    ImageButton shoppingIconButton;

    /**
     * After a site or shopping tap only one of these two is shown: the scroll view is hidden and
     * the frame shown, and nothing in this class switches them back.
     */
    FrameLayout shoppingFrame;
    ScrollView aboutScrollView;

    /**
     * Returns whether a package with this id is installed, and treats a failed lookup as not
     * installed. packageName must be a package id, not a display name.
     */
    public static boolean isAppAvailable(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            // The returned info is discarded; only whether the lookup throws decides the result.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static AboutUsFragment newInstance() {
        return new AboutUsFragment();
    }

    @Override
    public void onClick(View v) {
        // Branches are tried in order and the first id match wins; a view whose id matches none of
        // the twelve does nothing.
        if (v.getId() == callButton.getId() || v.getId() == callIconButton.getId()){
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call,
            // so no call permission is needed.
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setData(Uri.parse("tel:"+getString(R.string.company_number)));
            getContext().startActivity(callIntent);
        }
        else if (v.getId() == emailButton.getId() || v.getId() == emailIconButton.getId()){
            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            // The message/rfc822 type makes the chooser list apps that handle email messages.
            emailIntent.setType("message/rfc822");
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{getString(R.string.company_email)});
            // Subject and body start empty for the user to fill in.
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
            try {
                // The chooser lets the user pick a mail app on each tap instead of using a
                // default.
                startActivity(Intent.createChooser(emailIntent, "Send mail..."));
            } catch (ActivityNotFoundException ex) {
                // If no app can take the intent, the tap ends silently with no message.
                return;
            }
        }
        else if (v.getId() == telegramButton.getId() || v.getId() == telegramIconButton.getId()){
            Intent openTelegramIntent = new Intent(Intent.ACTION_VIEW);
            openTelegramIntent.setData(Uri.parse("http://telegram.me/"+getString(R.string.company_telegram)));
            // The install check comes before setPackage because an intent bound to a package that
            // is not installed resolves to no activity, and startActivity would throw
            // ActivityNotFoundException; here the user gets a toast instead.
            if (!isAppAvailable(getContext(), "org.telegram.messenger"))
                Toast.makeText(getContext(), getString(R.string.about_error_telegram_notinstalled), Toast.LENGTH_SHORT).show();
            else {
                // Binding the package makes that app open the link rather than a browser.
                openTelegramIntent.setPackage("org.telegram.messenger");
                getContext().startActivity(openTelegramIntent);
            }
        }
        else if (v.getId() == instagramButton.getId() || v.getId() == instagramIconButton.getId()){
            Intent openInstagramIntent = new Intent(Intent.ACTION_VIEW);
            openInstagramIntent.setData(Uri.parse("http://instagram.com/_u/" + getString(R.string.company_instagram)));
            // Same pattern as the branch above, with its own package id and error string.
            if (!isAppAvailable(getContext(), "com.instagram.android"))
                Toast.makeText(getContext(), getString(R.string.about_error_instagram_notinstalled), Toast.LENGTH_SHORT).show();
            else {
                openInstagramIntent.setPackage("com.instagram.android");
                getContext().startActivity(openInstagramIntent);
            }
        }
        else if (v.getId() == siteLinkButton.getId() || v.getId() == siteLinkIconButton.getId()) {
            // The site and shopping branches differ only in which string resource is passed as the
            // "url" argument.
            ShoppingFragment frag = new ShoppingFragment();
            FragmentManager fm = getActivity().getSupportFragmentManager();
            aboutScrollView.setVisibility(View.GONE);
            shoppingFrame.setVisibility(View.VISIBLE);
            Bundle bundle = new Bundle();
            bundle.putString("url", getString(R.string.siteUrl));
            frag.setArguments(bundle);
            // replace removes any fragment already in the frame, so repeated taps swap the page
            // rather than stacking it; the transaction is not added to the back stack.
            fm.beginTransaction().replace(R.id.frame_shopping, frag).commit();
        }
        else if (v.getId() == shoppingButton.getId() || v.getId() == shoppingIconButton.getId()){
            ShoppingFragment frag = new ShoppingFragment();
            FragmentManager fm = getActivity().getSupportFragmentManager();
            aboutScrollView.setVisibility(View.GONE);
            shoppingFrame.setVisibility(View.VISIBLE);
            Bundle bundle = new Bundle();
            bundle.putString("url", getString(R.string.ShoppingUrl));
            frag.setArguments(bundle);
            fm.beginTransaction().replace(R.id.frame_shopping, frag).commit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_about_us, container, false);
        shoppingFrame = (FrameLayout) v.findViewById(R.id.frame_shopping);
        aboutScrollView = (ScrollView) v.findViewById(R.id.view_about);
        callButton = (Button) v.findViewById(R.id.about_button_call);
        emailButton = (Button) v.findViewById(R.id.about_button_email);
        telegramButton = (Button) v.findViewById(R.id.about_button_telegram);
        instagramButton = (Button) v.findViewById(R.id.about_button_instagram);
        siteLinkButton = (Button) v.findViewById(R.id.about_button_sitelink);
        shoppingButton = (Button) v.findViewById(R.id.about_button_shopping);

        callIconButton = (ImageButton) v.findViewById(R.id.about_button_call_icon);
        emailIconButton = (ImageButton) v.findViewById(R.id.about_button_email_icon);
        telegramIconButton = (ImageButton) v.findViewById(R.id.about_button_telegram_icon);
        instagramIconButton = (ImageButton) v.findViewById(R.id.about_button_instagram_icon);
        siteLinkIconButton = (ImageButton) v.findViewById(R.id.about_button_sitelink_icon);
        shoppingIconButton = (ImageButton) v.findViewById(R.id.about_button_shopping_icon);

        // All twelve views share this fragment as their listener, which is why onClick tells them
        // apart by id.
        callButton.setOnClickListener(this);
        callIconButton.setOnClickListener(this);
        emailButton.setOnClickListener(this);
        emailIconButton.setOnClickListener(this);
        telegramButton.setOnClickListener(this);
        telegramIconButton.setOnClickListener(this);
        instagramButton.setOnClickListener(this);
        instagramIconButton.setOnClickListener(this);
        siteLinkButton.setOnClickListener(this);
        siteLinkIconButton.setOnClickListener(this);
        shoppingButton.setOnClickListener(this);
        shoppingIconButton.setOnClickListener(this);

        // The activity's launch extras can be null when it was started without any.
        Bundle b = getActivity().getIntent().getExtras();
        if (b != null && b.getBoolean("shop")){
            // performClick runs onClick synchronously, so it must come after the listeners are set
            // above or the click would do nothing; it takes the shopping branch.
            shoppingIconButton.performClick();
        }

        return v;
    }
}
