/*
 * Countdown tied to one special-offer row: on each tick it lowers the offer's remaining time once
 * and refreshes the holder's timer labels. onFinish does nothing, so the labels keep the values
 * from the last tick.
 */
package ir.belletro.shopapp.controller;

import android.os.CountDownTimer;

class OfferCountdownTimer extends CountDownTimer {
    final GridSpecialOfferAdapter.GridSpecialOfferViewHolder holder;

    OfferCountdownTimer(GridSpecialOfferAdapter.GridSpecialOfferViewHolder holder, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.holder = holder;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onTick(long millisUntilFinished) {
        this.holder.offer.decreaseTimeLeft();
        this.holder.updateTimerLabels();
    }
}
