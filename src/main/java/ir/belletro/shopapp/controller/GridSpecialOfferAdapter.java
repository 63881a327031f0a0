/*
 * Shows special offers in a RecyclerView, each row with a picture, title, prices, discount and a
 * live countdown of the offer's remaining time. Binding fills the texts, starts an image request
 * and hands the holder its offer. The timer runs only while the row is attached to the window:
 * onViewAttachedToWindow starts it and onViewDetachedFromWindow stops it. On stop, the holder
 * writes the current hour-minute-second weight into the offer. The next start subtracts the
 * elapsed time from TimeLeft, so the countdown keeps going while the row is off screen.
 */
package ir.belletro.shopapp.controller;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;

import ir.belletro.shopapp.R;
import ir.belletro.shopapp.activity.DetailActivity;
import ir.belletro.shopapp.entity.Item;
import ir.belletro.shopapp.entity.SpecialOffer;
import ir.belletro.shopapp.helper.StringManager;
import ir.belletro.shopapp.helper.TimeManager;
import ir.belletro.shopapp.network.VolleySinglton;

import java.util.Calendar;
import java.util.List;

public class GridSpecialOfferAdapter extends RecyclerView.Adapter<GridSpecialOfferAdapter.GridSpecialOfferViewHolder> {

    AppCompatActivity activity;
    List<SpecialOffer> offers;
    ImageLoader imageLoader;

    public GridSpecialOfferAdapter(AppCompatActivity activity, List<SpecialOffer> offers) {
        this.activity = activity;
        this.offers = offers;
        imageLoader = VolleySinglton.getInstance().getImageLoader();
    }

    @Override
    public int getItemCount() {
        return offers.size();
    }

    @Override
    public void onBindViewHolder(GridSpecialOfferViewHolder holder, int position) {

        SpecialOffer item = offers.get(position);
        holder.titleView.setText(item.Title);
        // The price is cast to int before the separators go in, so any fraction is dropped. For
        // example, a Price of 1500.75 is formatted from "1500".
        String priceString = StringManager.addThousandSeparator(String.valueOf((int) item.Price));
        holder.priceView.setText(priceString + " " + activity.getString(R.string.currency));
        // DiscountPercent is a string, so only the exact text "0" hides the badge. The text is
        // still set below with a percent sign appended.
        holder.discountView.setVisibility(item.DiscountPercent.equals("0") ? View.GONE : View.VISIBLE);
        holder.oldPriceView.setText(StringManager.addThousandSeparator(item.OldPrice));
        holder.discountView.setText(item.DiscountPercent + "%");
        // The holder keeps a reference to the list's offer object. Changes that startTimer and
        // stopTimer make to TimeLeft and StoppedTime therefore stay with that offer.
        holder.setTimerObject(item);
        String url = item.Image;
        // Without a URL the picture a reused holder had is cleared.
        if (!"".equals(url))
            imageLoader.get(url, new SpecialOfferImageListener(this, holder));
        else {
            holder.pictureView.setImageBitmap(null);
            holder.pictureView.setTag(null);
        }
    }

    @Override
    public GridSpecialOfferViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.column_grid_specialoffer, parent, false);
        return new GridSpecialOfferViewHolder(view, activity, offers);
    }


    @Override
    public void onViewAttachedToWindow(GridSpecialOfferViewHolder holder) {
        // startTimer reads the offer set during binding, so the holder must have been bound before
        // it is attached.
        holder.startTimer();
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(GridSpecialOfferViewHolder holder) {
        holder.stopTimer();
        super.onViewDetachedFromWindow(holder);
    }


    public class GridSpecialOfferViewHolder extends RecyclerView.ViewHolder {

        final AppCompatActivity activity;
        ImageView pictureView;
        TextView titleView;
        TextView priceView;
        TextView oldPriceView;
        TextView discountView;
        Button compareButton;
        Button addToCartButton;
        TextView hourLabel, minuteLabel, secondLabel;
        List<SpecialOffer> offers;
        LinearLayout itemLayout;

        SpecialOffer offer;
        CountDownTimer timer;
        TimeManager timeManager;

        public GridSpecialOfferViewHolder(View itemView, AppCompatActivity activity, List<SpecialOffer> offers) {
            super(itemView);

            pictureView = (ImageView) itemView.findViewById(R.id.column_grid_item_picture);
            titleView = (TextView) itemView.findViewById(R.id.column_grid_title);
            priceView = (TextView) itemView.findViewById(R.id.column_grid_price);
            oldPriceView = (TextView) itemView.findViewById(R.id.column_grid_oldprice);
            discountView = (TextView) itemView.findViewById(R.id.column_grid_discount);
            compareButton = (Button) itemView.findViewById(R.id.column_grid_compare);
            addToCartButton = (Button) itemView.findViewById(R.id.column_grid_item_addtocard);
            hourLabel = (TextView) itemView.findViewById(R.id.timer_label_hour);
            minuteLabel = (TextView) itemView.findViewById(R.id.timer_label_minute);
            secondLabel = (TextView) itemView.findViewById(R.id.timer_label_seconds);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.column_grid_lin);
            this.offers = offers;

            this.activity = activity;
            timeManager = new TimeManager();
            // The strike-through flag is added to the old price's paint once per holder and stays
            // through every later bind.
            oldPriceView.setPaintFlags(oldPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // Listeners are built once per holder with the holder and the adapter, not with a
            // position, because a holder shows different rows over its life.
            itemLayout.setOnClickListener(new SpecialOfferClickListener(this, GridSpecialOfferAdapter.this));
            addToCartButton.setOnClickListener(new SpecialOfferAddToBasketListener(this, GridSpecialOfferAdapter.this, offers, activity));
            compareButton.setOnClickListener(new SpecialOfferAddToCompareListener(this, GridSpecialOfferAdapter.this, activity));

        }

        /**
         * A SpecialOffer is read here as an Item. The offer's Code goes to DetailActivity as a
         * long extra under the key "ItemCode".
         */
        final void openDetail(int position) {
            Item item = offers.get(position);
            Intent intent = new Intent(activity, DetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putLong("ItemCode", item.Code);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }

        /**
         * Needs offer to be set. TimeManager fills hour, minute and second from TimeLeft, and each
         * is padded to two digits: 7 shows as "07", 12 as "12".
         */
        final void updateTimerLabels() {
            timeManager.calculateRemainTimeFromLeftTile(offer.TimeLeft);
            hourLabel.setText(timeManager.hour > 9 ? String.valueOf(timeManager.hour) : "0" + String.valueOf(timeManager.hour));
            minuteLabel.setText(timeManager.minute > 9 ? String.valueOf(timeManager.minute) : "0" + String.valueOf(timeManager.minute));
            secondLabel.setText(timeManager.second > 9 ? String.valueOf(timeManager.second) : "0" + String.valueOf(timeManager.second));
        }

        public void setTimerObject(SpecialOffer offer) {
            this.offer = offer;
        }

        public void startTimer() {
            // Cancelling first keeps at most one timer running for this holder.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            // subtract the time that passed while the view was detached
            if (offer.StoppedTime != 0) {
                Calendar c = Calendar.getInstance();
                int h, m, s;
                h = c.get(Calendar.HOUR_OF_DAY);
                m = c.get(Calendar.MINUTE);
                s = c.get(Calendar.SECOND);
                // Example: stopped at weight 86000 and restarted at 400 gives (400 - 86000 +
                // 86400) % 86400 = 800 taken off TimeLeft. Stopped at 1000 and restarted at 1300
                // gives 300.
                long time = timeManager.getTimeWeight(h, m, s);
                // Changes the shared offer object, so the reduced TimeLeft carries over when the
                // row is bound again. A day is added when the clock passed midnight meanwhile.
                offer.TimeLeft -= (time - offer.StoppedTime + 86400) % 86400;
            }
            // Zero means no stop is pending, so a later start with no stop in between subtracts
            // nothing.
            offer.StoppedTime = 0;
            // TimeLeft is used as seconds here. It becomes milliseconds for the total length, with
            // a tick every 1000 ms.
            timer = new OfferCountdownTimer(this, offer.TimeLeft * 1000, 1000);
            timer.start();
        }

        public void stopTimer() {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            Calendar c = Calendar.getInstance();
            int h, m, s;
            h = c.get(Calendar.HOUR_OF_DAY);
            m = c.get(Calendar.MINUTE);
            s = c.get(Calendar.SECOND);
            // Saves the current time as StoppedTime, and startTimer compares it with the time at
            // restart. The timer is cancelled above, so nothing ticks while the row is detached.
            offer.StoppedTime = timeManager.getTimeWeight(h, m, s);
        }
    }
}
