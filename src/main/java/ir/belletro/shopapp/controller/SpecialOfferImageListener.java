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
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
            // This may run first with a null bitmap on a cache miss, then with the loaded image.
            // Errors leave the view as it was.
            holder.pictureView.setImageBitmap(response.getBitmap());
    }
}
