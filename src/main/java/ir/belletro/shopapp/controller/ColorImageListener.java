package ir.belletro.shopapp.controller;

import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class ColorImageListener implements ImageLoader.ImageListener {
    final GridColorAdapter adapter;
    final GridColorAdapter.GridColorViewHolder holder;


    ColorImageListener(GridColorAdapter adapter, GridColorAdapter.GridColorViewHolder holder) {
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
            // Volley may call this twice: first at once with a null bitmap when the image is not
            // cached, then with the loaded one.
            holder.colorImage.setImageBitmap(response.getBitmap());
            // FIT_XY stretches the image to fill the view.
            holder.colorImage.setScaleType(ImageView.ScaleType.FIT_XY);
    }
}
