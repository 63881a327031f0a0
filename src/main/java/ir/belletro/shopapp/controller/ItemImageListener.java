package ir.belletro.shopapp.controller;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class ItemImageListener implements ImageLoader.ImageListener {
    final GridItemAdapter adapter;
    final GridItemAdapter.GridItemViewHolder holder;


    ItemImageListener(GridItemAdapter adapter, GridItemAdapter.GridItemViewHolder holder) {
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
            // The first immediate callback may carry a null bitmap on a cache miss.
            holder.pictureImage.setImageBitmap(response.getBitmap());
            boolean isLoaded = ((BitmapDrawable) holder.pictureImage.getDrawable()).getBitmap() != null;

            // The loading bar is hidden only once a non-null bitmap has arrived, so it stays
            // visible across that first callback.
            if (isLoaded)
                holder.loadingBar.setVisibility(View.GONE);
    }
}
