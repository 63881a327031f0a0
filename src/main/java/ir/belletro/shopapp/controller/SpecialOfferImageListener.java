package ir.belletro.shopapp.controller;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class SpecialOfferImageListener implements ImageLoader.ImageListener {
    final GridSpecialOfferAdapter adapter;
    final GridSpecialOfferAdapter.GridSpecialOfferViewHolder holder;


    SpecialOfferImageListener(GridSpecialOfferAdapter adapter,
                              GridSpecialOfferAdapter.GridSpecialOfferViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
        // The holder's picture belongs to the request made last for it.
        holder.pictureView.setTag(this);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
            // A late answer for a row the holder no longer shows is dropped.
            if (holder.pictureView.getTag() != this)
                return;
            // This may run first with a null bitmap on a cache miss, then with the loaded image.
            // Errors leave the view as it was.
            holder.pictureView.setImageBitmap(response.getBitmap());
    }
}
