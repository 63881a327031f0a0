/*
 * Puts each loaded bitmap into the preview holder's pictureView; load errors are ignored and leave
 * the view as it was.
 */
package ir.belletro.shopapp.controller;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class PreviewImageListener implements ImageLoader.ImageListener {
    final GridPreviewImageGalleryAdapter adapter;
    final GridPreviewImageGalleryAdapter.GridPreviewItemGalleryViewHolder holder;


    PreviewImageListener(GridPreviewImageGalleryAdapter adapter,
                         GridPreviewImageGalleryAdapter.GridPreviewItemGalleryViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;

    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // The bitmap goes to whatever the holder shows when the response arrives, and Volley's
        // immediate call may pass a null bitmap.
        holder.pictureView.setImageBitmap(response.getBitmap());
    }
}
