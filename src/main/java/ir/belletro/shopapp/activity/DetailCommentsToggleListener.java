package ir.belletro.shopapp.activity;

import android.view.View;

import ir.belletro.shopapp.R;

/**
 * Toggles the comments section. commentsVisible is true while it is shown, matching the more icon. The less
 * icon means hidden.
 */
class DetailCommentsToggleListener implements View.OnClickListener {
    final DetailActivity detailActivity;

    DetailCommentsToggleListener(DetailActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    @Override
    public void onClick(View view) {
        if (!detailActivity.commentsVisible) {
            detailActivity.commentImage.setBackgroundResource(R.drawable.ic_expand_more_black_36dp);
            detailActivity.commentRecycler.setVisibility(View.VISIBLE);
            detailActivity.commentsVisible = true;
        } else {
            detailActivity.commentImage.setBackgroundResource(R.drawable.ic_expand_less_black_36dp);
            detailActivity.commentRecycler.setVisibility(View.GONE);
            detailActivity.commentsVisible = false;
        }
    }
}
