/*
 * Volley image callback that puts a loaded order-item picture into the row's picture view and
 * stretches it with FIT_XY. Load errors are ignored, so the view keeps whatever it showed before.
 */
package ir.belletro.shopapp.controller;

import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class OrderDetailImageListener implements ImageLoader.ImageListener {

    final OrderDetailAdapter adapter;
    final OrderDetailAdapter.ViewHolder viewHolder;

    OrderDetailImageListener(OrderDetailAdapter adapter, OrderDetailAdapter.ViewHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }

    /**
     * Volley's ImageLoader can call this at once with isImmediate true and a null bitmap when the
     * image is not cached, which clears the view until a second call brings the real bitmap.
     */
    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        this.viewHolder.pictureView.setImageBitmap(response.getBitmap());
        this.viewHolder.pictureView.setScaleType(ImageView.ScaleType.FIT_XY);
    }
}
