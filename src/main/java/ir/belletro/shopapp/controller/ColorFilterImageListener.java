package ir.belletro.shopapp.controller;

import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class ColorFilterImageListener implements ImageLoader.ImageListener {
    final GridColorFilterAdapter adapter;
    final GridColorFilterAdapter.GridColorViewHolder holder;


    ColorFilterImageListener(GridColorFilterAdapter adapter, GridColorFilterAdapter.GridColorViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
        // The holder's picture belongs to the request made last for it.
        holder.colorImage.setTag(this);

    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
            // A late answer for a row the holder no longer shows is dropped.
            if (holder.colorImage.getTag() != this)
                return;
            // Volley may call this first with a null bitmap when the image is not cached, then
            // again with the loaded image. FIT_XY stretches it.
            holder.colorImage.setImageBitmap(response.getBitmap());
            holder.colorImage.setScaleType(ImageView.ScaleType.FIT_XY);
    }
}
