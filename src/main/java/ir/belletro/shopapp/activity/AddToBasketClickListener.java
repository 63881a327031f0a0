/*
 * Handles the add-to-basket button on the product detail screen. It stores the shown item and the
 * chosen option codes through BasketManager, then queues OpenBasketRunnable to open the basket.
 */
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
        // The selected codes are passed as color, warranty, size.
        basketManager.addToBasket(detailActivity.item.Code, detailActivity.item.State, this.detailActivity.selectedColorCode, this.detailActivity.selectedWarrantyCode, detailActivity.selectedSizeCode);
        Handler handler = new Handler();
        // The runnable is posted with a 500 ms delay and reaches the activity through this
        // listener's detailActivity field.
        handler.postDelayed(new OpenBasketRunnable(this), 500);
    }
}
