package ir.belletro.shopapp.activity;

import android.view.View;

import ir.belletro.shopapp.R;

/**
 * Toggles the point section. pointVisible is true while it is shown, matching the more icon. The less
 * icon means hidden.
 */
class DetailPointToggleListener implements View.OnClickListener {
    final DetailActivity detailActivity;

    DetailPointToggleListener(DetailActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    @Override
    public void onClick(View view) {
        if (!detailActivity.pointVisible) {
            detailActivity.pointImage.setBackgroundResource(R.drawable.ic_expand_more_black_36dp);
            detailActivity.pointContainer.setVisibility(View.VISIBLE);
            detailActivity.pointVisible = true;
        } else {
            detailActivity.pointImage.setBackgroundResource(R.drawable.ic_expand_less_black_36dp);
            detailActivity.pointContainer.setVisibility(View.GONE);
            detailActivity.pointVisible = false;
        }
    }
}
