/*
 * Methods exposed to JavaScript in a WebView page. They let the page show a toast, close its host
 * screen, or report a payment result that opens the matching screen.
 */
package ir.belletro.shopapp.network;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import ir.belletro.shopapp.activity.AddOrderActivity;
import ir.belletro.shopapp.activity.MainPageActivity;
import ir.belletro.shopapp.activity.OrderDetailActivity;

public class WebAppInterface {
    Context context;

    public WebAppInterface(Context context){
        this.context = context;
    }

    @JavascriptInterface
    public void showToast(String toast){
        Toast.makeText(context, toast, Toast.LENGTH_LONG).show();
    }

    @JavascriptInterface
    public void goBack(){
        // context must be an Activity, or this cast throws ClassCastException.
        Activity activity = (Activity) context;
        activity.finish();
    }

    @JavascriptInterface
    public void onlineGateWay(int paymentId){
        Intent intent;
        // 0 opens order details; 1 opens order creation with "paid" set to true; any other value
        // returns to the main page with "toBasket" set.
        if (paymentId == 0){
            intent = new Intent(context, OrderDetailActivity.class);
        } else if (paymentId == 1) {
            intent = new Intent(context, AddOrderActivity.class);
            intent.putExtra("paid",true);
        } else {
            intent = new Intent(context, MainPageActivity.class);
            intent.putExtra("toBasket",true);
        }
        context.startActivity(intent);
    }
}
