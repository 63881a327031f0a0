/*
 * Shows a web page inside a WebView, taking the address from the fragment's "url" argument.
 * JavaScript, DOM storage and a JavaScript bridge named "AppInterface" are turned on before the
 * page loads. A progress bar shows during loading and the close button starts hidden.
 * ShoppingWebViewClient and CloseButtonListener both get this fragment, and setProgressVisible
 * fades the bar in or out.
 */
package ir.belletro.shopapp.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import ir.belletro.shopapp.R;
import ir.belletro.shopapp.network.WebAppInterface;

public class ShoppingFragment extends Fragment {

    WebView webView;
    ProgressBar progressBar;
    ImageButton closeButton;

    /**
     * For isLoading false, alpha moves to 0 over the short animation time, and the visibility
     * change is left to LoadingAnimatorListener, which gets the same flag; when loading, the bar
     * is made visible before it fades in.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    void setProgressVisible(boolean isLoading){
        // On Honeycomb MR2 we have the ViewPropertyAnimator APIs, which allow
        // for very easy fade-in and fade-out animations.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            int shortAnimTime = getActivity().getResources().getInteger(
                    android.R.integer.config_shortAnimTime);

            if (isLoading) progressBar.setVisibility(View.VISIBLE);
            progressBar.animate().setDuration(shortAnimTime).alpha(isLoading ? 1 : 0)
                    .setListener(new LoadingAnimatorListener(this, isLoading));
        } else {
            // for very old devices just show or hide it.
            progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View returnView = inflater.inflate(R.layout.fragment_shopping, container, false);

        // If the argument is missing, an empty string is passed to loadUrl.
        String url = getArguments().getString("url", "");

        webView = (WebView) returnView.findViewById(R.id.shopping_page);
        progressBar = (ProgressBar) returnView.findViewById(R.id.progress);
        closeButton = (ImageButton) returnView.findViewById(R.id.btn_close);

        webView.getSettings().setJavaScriptEnabled(true);
        // Bind the JavaScript namespace “AppInterface” within JavaScript with WebAppInterface.
        webView.addJavascriptInterface(new WebAppInterface(this.getActivity()), "AppInterface");
        // Enable DOM storage.
        webView.getSettings().setDomStorageEnabled(true);
        // Together, overview mode and a wide viewport make the page's width fit the screen.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);

        webView.getSettings().setPluginState(WebSettings.PluginState.ON);

        // Start state before the page loads: progress showing, close button hidden.
        setProgressVisible(true);
        closeButton.setVisibility(View.GONE);

        webView.setWebViewClient(new ShoppingWebViewClient(this));

        webView.loadUrl(url);

        closeButton.setOnClickListener(new CloseButtonListener(this));

        return returnView;
    }


}
