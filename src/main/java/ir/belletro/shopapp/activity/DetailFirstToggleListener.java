package ir.belletro.shopapp.activity;

import android.view.View;

import ir.belletro.shopapp.R;

/**
 * Toggles the related items list. visibleFlagOne is true while it is shown: the less icon means
 * hidden and the more icon means shown.
 */
class DetailFirstToggleListener implements View.OnClickListener {
    final DetailActivity detailActivity;

    DetailFirstToggleListener(DetailActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    @Override
    public void onClick(View view) {
        if (detailActivity.visibleFlagOne) {
            detailActivity.relatedImage.setBackgroundResource(R.drawable.ic_expand_less_black_36dp);
            detailActivity.relatedRecycler.setVisibility(View.GONE);
            detailActivity.visibleFlagOne = false;
        } else {
            detailActivity.relatedImage.setBackgroundResource(R.drawable.ic_expand_more_black_36dp);
            detailActivity.relatedRecycler.setVisibility(View.VISIBLE);
            detailActivity.visibleFlagOne = true;
        }
    }
}
