/*
 * Shows a payment page in a WebView inside a dialog fragment, loading the "URL" argument after
 * passing it through UrlManager.prepareUrlPart. The close image delegates its click to a new
 * BasketClickListener. Whenever the fragment pauses, it starts MainPageActivity with the
 * "Position" extra set to true and dismisses itself.
 */
package ir.belletro.shopapp.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import ir.belletro.shopapp.R;
import ir.belletro.shopapp.activity.MainPageActivity;
import ir.belletro.shopapp.helper.UrlManager;
import ir.belletro.shopapp.network.MyApplication;

public class PaymentFragment extends DialogFragment implements View.OnClickListener {

    private Context appContext;
    private ImageView closeButton;

    @Override
    public void onClick(View view) {
        // A new BasketClickListener is built for each click and given this fragment.
        new BasketClickListener(this).onClick(view);
    }

    @Override
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @SuppressLint("JavascriptInterface")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_payment, container, false);

        closeButton = (ImageView) view.findViewById(R.id.close_pay_fragment);
        closeButton.setOnClickListener(this);

        paymentWebView = (WebView) view.findViewById(R.id.webPayment);
        paymentWebView.getSettings().setJavaScriptEnabled(true);
        // The application context is kept for onPause, which starts an activity from it.
        appContext = MyApplication.getAppContext();
        paymentWebView.getSettings().setDomStorageEnabled(true);
        paymentWebView.getSettings().setLoadWithOverviewMode(true);
        paymentWebView.getSettings().setUseWideViewPort(true);
        paymentWebView.getSettings().setBuiltInZoomControls(true);
        paymentWebView.getSettings().setPluginState(WebSettings.PluginState.ON);

        paymentWebView.setWebViewClient(new PaymentWebViewClient(this));

        // getArguments must be non-null here; a missing "URL" key yields the empty string.
        String payUrl = getArguments().getString("URL", "");
        payUrl = UrlManager.prepareUrlPart(payUrl);
        paymentWebView.loadUrl(payUrl);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        Intent gotoBasket = new Intent(appContext, MainPageActivity.class);
        gotoBasket.putExtra("Position", true);
        // CLEAR_TOP finishes the activities above an existing MainPageActivity in the task;
        // NEW_TASK is required when starting an activity from a non-activity context.
        gotoBasket.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        gotoBasket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(gotoBasket);
        this.dismiss();
    }

    WebView paymentWebView;
    String paymentUrl;
}
