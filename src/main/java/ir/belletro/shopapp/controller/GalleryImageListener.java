package ir.belletro.shopapp.controller;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class GalleryImageListener implements ImageLoader.ImageListener {
    final GridImageGalleryAdapter adapter;
    final GridImageGalleryAdapter.GridItemGalleryViewHolder holder;


    GalleryImageListener(GridImageGalleryAdapter adapter, GridImageGalleryAdapter.GridItemGalleryViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
        // The holder's picture belongs to the request made last for it.
        holder.pictureImage.setTag(this);
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // A late answer for a row the holder no longer shows is dropped.
        if (holder.pictureImage.getTag() != this)
            return;
        // This may run first with a null bitmap on a cache miss, then again with the loaded image.
        // Errors are ignored.
        holder.pictureImage.setImageBitmap(response.getBitmap());
    }
}
