package ir.belletro.shopapp.activity;

import android.view.View;

import ir.belletro.shopapp.R;

/**
 * Toggles the point section. flagThree is true while it is shown, matching the more icon. The less
 * icon means hidden.
 */
class DetailThirdToggleListener implements View.OnClickListener {
    final DetailActivity detailActivity;

    DetailThirdToggleListener(DetailActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    @Override
    public void onClick(View view) {
        if (!detailActivity.flagThree) {
            detailActivity.pointImage.setBackgroundResource(R.drawable.ic_expand_more_black_36dp);
            detailActivity.pointContainer.setVisibility(View.VISIBLE);
            detailActivity.flagThree = true;
        } else {
            detailActivity.pointImage.setBackgroundResource(R.drawable.ic_expand_less_black_36dp);
            detailActivity.pointContainer.setVisibility(View.GONE);
            detailActivity.flagThree = false;
        }
    }
}
