package ir.belletro.shopapp.controller;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * Image Listener of images in the shopping card list
 */
class ShoppingCardImageListener implements ImageLoader.ImageListener {

    /**
     * Failed loads leave pictureView unchanged, since onErrorResponse does nothing.
     */
    final ShoppingCardAdapter adapter;
    final ShoppingCardAdapter.ShoppingCardViewHolder holder;


    /**
     * Creates a new instance of the class ShoppingCardImageListener
     *
     * @param adapter ShoppingCardAdapter object
     * @param holder ShoppingCard Holder
     */
    ShoppingCardImageListener(ShoppingCardAdapter adapter, ShoppingCardAdapter.ShoppingCardViewHolder holder) {

        this.adapter = adapter;
        this.holder = holder;
    }


    /**
     * When response error return with shopping card images
     *
     * @param error Volley error
     */
    @Override
    public void onErrorResponse(VolleyError error) {

    }


    /**
     * When OK response return with shopping card images
     *
     * @param response response of the shopping card images
     * @param isImmediate whether is immediate
     */
    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {

        // Volley first calls this with isImmediate true and a null bitmap when the image is not
        // cached; that clears the old picture until the real one arrives.
        holder.pictureView.setImageBitmap(response.getBitmap());
    }
}
