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

    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
            // Volley may call this twice: first at once with a null bitmap on a cache miss, then
            // with the loaded one. FIT_XY stretches it.
            holder.colorImage.setImageBitmap(response.getBitmap());
            holder.colorImage.setScaleType(ImageView.ScaleType.FIT_XY);
    }
}
