package ir.belletro.shopapp.activity;

import android.view.View;

import ir.belletro.shopapp.R;

/**
 * Toggles the related items list. relatedVisible is true while it is shown: the less icon means
 * hidden and the more icon means shown.
 */
class DetailRelatedToggleListener implements View.OnClickListener {
    final DetailActivity detailActivity;

    DetailRelatedToggleListener(DetailActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    @Override
    public void onClick(View view) {
        if (detailActivity.relatedVisible) {
            detailActivity.relatedImage.setBackgroundResource(R.drawable.ic_expand_less_black_36dp);
            detailActivity.relatedRecycler.setVisibility(View.GONE);
            detailActivity.relatedVisible = false;
        } else {
            detailActivity.relatedImage.setBackgroundResource(R.drawable.ic_expand_more_black_36dp);
            detailActivity.relatedRecycler.setVisibility(View.VISIBLE);
            detailActivity.relatedVisible = true;
        }
    }
}
