/*
 * Started from the detail activity held by the posting listener, it opens MainPageActivity with
 * the toBasket extra set to true.
 */
package ir.belletro.shopapp.activity;

import android.content.Intent;

class OpenBasketRunnable implements Runnable {
    final AddToBasketClickListener parent;

    OpenBasketRunnable(AddToBasketClickListener parent){
        this.parent=parent;
    }
    @Override
    public void run() {
        Intent intent = new Intent(parent.detailActivity, MainPageActivity.class);
        intent.putExtra("toBasket", true);
        parent.detailActivity.startActivity(intent);
    }
}
