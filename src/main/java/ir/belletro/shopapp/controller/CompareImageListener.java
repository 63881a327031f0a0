/*
 * Receives an image-loader response for a compare row and puts its bitmap into the holder's image
 * view; errors leave the view as it was.
 */
package ir.belletro.shopapp.controller;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class CompareImageListener implements ImageLoader.ImageListener{
    final GridCompareAdapter adapter;
    final GridCompareAdapter.CompareItemViewHolder holder;

    CompareImageListener(GridCompareAdapter adapter, GridCompareAdapter.CompareItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // Every response is applied to whatever row the holder shows at that moment, and Volley's
        // immediate call may carry a null bitmap.
        holder.image.setImageBitmap(response.getBitmap());
    }
}
