/*
 * Keeps payment page navigation inside the fragment's WebView and stores the original URL of each
 * finished page in the fragment's paymentUrl field.
 */
package ir.belletro.shopapp.fragment;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PaymentWebViewClient extends WebViewClient {
    final PaymentFragment fragment;

    PaymentWebViewClient(PaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true after loading the URL here keeps the link from being handed to another
        // app.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        fragment.paymentUrl = fragment.paymentWebView.getOriginalUrl();
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // the default implementation cancels the load
        super.onReceivedSslError(view, handler, error);
    }
}
