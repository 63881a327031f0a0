/*
 * WebView callbacks for the shopping fragment. When a page finishes loading, they hide the
 * fragment's progress indicator and reveal its close button. Every link the page follows is loaded
 * into the same WebView.
 */
package ir.belletro.shopapp.fragment;

import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ShoppingWebViewClient extends WebViewClient {
    final ShoppingFragment shoppingFragment;

    ShoppingWebViewClient(ShoppingFragment shoppingFragment) {
        this.shoppingFragment = shoppingFragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        shoppingFragment.setProgressVisible(false);
        shoppingFragment.closeButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // default handling cancels the load on certificate errors
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Returning true marks the navigation as handled here, after the URL has been loaded into
        // this same WebView.
        webView.loadUrl(url);
        return true;
    }
}
