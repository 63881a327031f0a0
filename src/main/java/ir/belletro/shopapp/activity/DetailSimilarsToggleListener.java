package ir.belletro.shopapp.activity;

import android.view.View;

import ir.belletro.shopapp.R;

/**
 * Toggles the similar items list. similarsVisible is true while it is shown: the less icon means
 * hidden and the more icon means shown.
 */
class DetailSimilarsToggleListener implements View.OnClickListener {
    final DetailActivity detailActivity;

    DetailSimilarsToggleListener(DetailActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    @Override
    public void onClick(View view) {
        if (detailActivity.similarsVisible) {
            detailActivity.similarsImage.setBackgroundResource(R.drawable.ic_expand_less_black_36dp);
            detailActivity.similarsRecycler.setVisibility(View.GONE);
            detailActivity.similarsVisible = false;
        } else {
            detailActivity.similarsImage.setBackgroundResource(R.drawable.ic_expand_more_black_36dp);
            detailActivity.similarsRecycler.setVisibility(View.VISIBLE);
            detailActivity.similarsVisible = true;
        }
    }
}
