package ir.belletro.shopapp.activity;

import android.view.View;

import ir.belletro.shopapp.R;

/**
 * Toggles the comments section. flagSix is true while it is shown, matching the more icon. The less
 * icon means hidden.
 */
class DetailExpandThirdListener implements View.OnClickListener {
    final DetailActivity detailActivity;

    DetailExpandThirdListener(DetailActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    @Override
    public void onClick(View view) {
        if (!detailActivity.flagSix) {
            detailActivity.commentImage.setBackgroundResource(R.drawable.ic_expand_more_black_36dp);
            detailActivity.commentRecycler.setVisibility(View.VISIBLE);
            detailActivity.flagSix = true;
        } else {
            detailActivity.commentImage.setBackgroundResource(R.drawable.ic_expand_less_black_36dp);
            detailActivity.commentRecycler.setVisibility(View.GONE);
            detailActivity.flagSix = false;
        }
    }
}
