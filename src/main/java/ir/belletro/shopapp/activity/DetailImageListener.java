/*
 * Puts a loaded product image into the detail screen's image view. It then sizes that view to a
 * square whose side is the detail_image_height dimension and center-crops the bitmap into it.
 */
package ir.belletro.shopapp.activity;

import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import ir.belletro.shopapp.R;

class DetailImageListener implements ImageLoader.ImageListener {
    final DetailActivity activity;

    DetailImageListener(DetailActivity activity) {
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
        int imageSize = (int) activity.getResources().getDimension(R.dimen.detail_image_height);
        // New layout params replace any rules the view had, so the square keeps no centering;
        // DetailCenterCropImageListener adds that rule.
        activity.itemImage.setLayoutParams(new RelativeLayout.LayoutParams(imageSize, imageSize));
        activity.itemImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
}
