package ir.belletro.shopapp.activity;

import android.view.View;

import ir.belletro.shopapp.R;

/**
 * Toggles the advantages section. advantagesVisible is true while it is shown, matching the more icon. The less
 * icon means hidden.
 */
class DetailAdvantagesToggleListener implements View.OnClickListener {
    final DetailActivity detailActivity;

    DetailAdvantagesToggleListener(DetailActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    @Override
    public void onClick(View view) {
        if (!detailActivity.advantagesVisible) {
            detailActivity.advantagesImage.setBackgroundResource(R.drawable.ic_expand_more_black_36dp);
            detailActivity.advantagesText.setVisibility(View.VISIBLE);
            detailActivity.advantagesVisible = true;
        } else {
            detailActivity.advantagesImage.setBackgroundResource(R.drawable.ic_expand_less_black_36dp);
            detailActivity.advantagesText.setVisibility(View.GONE);
            detailActivity.advantagesVisible = false;
        }
    }
}
