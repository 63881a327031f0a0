package ir.belletro.shopapp.controller;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class GridCategoryImageListener implements ImageLoader.ImageListener {

    final GridCategoryAdapter.GridCategoryViewHolder holder;
    final GridCategoryAdapter adapter;

    GridCategoryImageListener(GridCategoryAdapter adapter, GridCategoryAdapter.GridCategoryViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
        // The holder's picture belongs to the request made last for it.
        holder.picture.setTag(this);
    }

    /**
     * Load errors are ignored, so the picture keeps whatever it showed before.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        //no thing
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // A late answer for a row the holder no longer shows is dropped.
        if (holder.picture.getTag() != this)
            return;
        // Volley can call this first with isImmediate true and a null bitmap, which clears the
        // image until the real one arrives.
        this.holder.picture.setImageBitmap(response.getBitmap());
    }
}
