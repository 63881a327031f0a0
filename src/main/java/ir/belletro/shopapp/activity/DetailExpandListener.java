package ir.belletro.shopapp.activity;

import android.view.View;

import ir.belletro.shopapp.R;

/**
 * Toggles the advantages section. flagFour is true while it is shown, matching the more icon. The less
 * icon means hidden.
 */
class DetailExpandListener implements View.OnClickListener {
    final DetailActivity detailActivity;

    DetailExpandListener(DetailActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    @Override
    public void onClick(View view) {
        if (!detailActivity.flagFour) {
            detailActivity.advantagesImage.setBackgroundResource(R.drawable.ic_expand_more_black_36dp);
            detailActivity.advantagesText.setVisibility(View.VISIBLE);
            detailActivity.flagFour = true;
        } else {
            detailActivity.advantagesImage.setBackgroundResource(R.drawable.ic_expand_less_black_36dp);
            detailActivity.advantagesText.setVisibility(View.GONE);
            detailActivity.flagFour = false;
        }
    }
}
