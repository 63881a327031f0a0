/*
 * Configures a WebView for pages that call back into the app. It enables JavaScript, registers a
 * WebAppInterface under the JavaScript name "AppInterface", and keeps link navigation inside the
 * view through MyWebViewClient.
 */
package ir.belletro.shopapp.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebViewManager {
    Context context;

    public WebViewManager(Context context){
        this.context = context;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void SetWebView(WebView webView) {
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Uses a hardware layer from KitKat (API 19) on and a software layer on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        webView.addJavascriptInterface(new WebAppInterface(context), "AppInterface");
        webView.setWebViewClient(new MyWebViewClient(context));
    }
}
