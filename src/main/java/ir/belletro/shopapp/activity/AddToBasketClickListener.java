package ir.belletro.shopapp.activity;

import android.os.Handler;
import android.view.View;

import ir.belletro.shopapp.helper.BasketManager;

class AddToBasketClickListener implements View.OnClickListener {
    final DetailActivity detailActivity;

    AddToBasketClickListener(DetailActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    @Override
    public void onClick(View view) {
        BasketManager basketManager = new BasketManager(this.detailActivity);
        // The selection indexes are passed in the order three, one, two.
        basketManager.addToBasket(detailActivity.item.Code, detailActivity.item.State, this.detailActivity.indexThree, this.detailActivity.indexOne, detailActivity.indexTwo);
        Handler handler = new Handler();
        // Opens the basket 500 ms after the add, on the clicking thread's looper.
        handler.postDelayed(new OpenBasketRunnable(this), 500);
    }
}
