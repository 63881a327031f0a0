package ir.belletro.shopapp.activity;

import android.view.View;

import ir.belletro.shopapp.R;

/**
 * Toggles the disadvantages section. disadvantagesVisible is true while it is shown, matching the more icon. The less
 * icon means hidden.
 */
class DetailDisadvantagesToggleListener implements View.OnClickListener {
    final DetailActivity detailActivity;

    DetailDisadvantagesToggleListener(DetailActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    @Override
    public void onClick(View view) {
        if (!detailActivity.disadvantagesVisible) {
            detailActivity.disadvantagesImage.setBackgroundResource(R.drawable.ic_expand_more_black_36dp);
            detailActivity.disadvantagesText.setVisibility(View.VISIBLE);
            detailActivity.disadvantagesVisible = true;
        } else {
            detailActivity.disadvantagesImage.setBackgroundResource(R.drawable.ic_expand_less_black_36dp);
            detailActivity.disadvantagesText.setVisibility(View.GONE);
            detailActivity.disadvantagesVisible = false;
        }
    }
}
