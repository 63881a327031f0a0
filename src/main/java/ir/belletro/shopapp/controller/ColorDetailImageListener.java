package ir.belletro.shopapp.controller;

import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class ColorDetailImageListener implements ImageLoader.ImageListener {
    final GridColorDetailAdapter adapter;
    final GridColorDetailAdapter.GridColorDetailViewHolder holder;


    ColorDetailImageListener(GridColorDetailAdapter adapter, GridColorDetailAdapter.GridColorDetailViewHolder holder) {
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
            // Volley may call this twice: first at once with a null bitmap on a cache miss, then
            // with the loaded one. FIT_XY stretches it.
            holder.colorImage.setImageBitmap(response.getBitmap());
            holder.colorImage.setScaleType(ImageView.ScaleType.FIT_XY);
    }
}
