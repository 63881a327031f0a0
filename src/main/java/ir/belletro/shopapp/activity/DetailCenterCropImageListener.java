/*
 * Shows a loaded product image on the detail screen as a square centered in its parent. The side
 * length comes from the detail_image_height dimension, and the bitmap is center-cropped to fill
 * it.
 */
package ir.belletro.shopapp.activity;

import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import ir.belletro.shopapp.R;

class DetailCenterCropImageListener implements ImageLoader.ImageListener {
    final DetailActivity activity;

    DetailCenterCropImageListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer imageContainer, boolean b) {
        activity.itemImage.setImageBitmap(imageContainer.getBitmap());

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // getDimension returns pixels as a float, and the cast truncates it; for example, 240.75
        // becomes 240.
        int imageSize = (int) activity.getResources().getDimension(R.dimen.detail_image_height);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imageSize, imageSize);
        // Centering is the only difference from DetailImageListener, which sets the same square
        // size with no rule.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(layoutParams);
        activity.itemImage.setLayoutParams(params2);
        activity.itemImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
}
