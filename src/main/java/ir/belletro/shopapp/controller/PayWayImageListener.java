package ir.belletro.shopapp.controller;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * Image Listener of images in the PayWay list
 */
class PayWayImageListener implements ImageLoader.ImageListener {

    /**
     * Failed loads leave pictureView unchanged, since onErrorResponse does nothing.
     */
    final PayWayAdapter adapter;
    final PayWayAdapter.PayWayViewHolder holder;


    /**
     * Creates a new instance of the class PayWayImageListener
     *
     * @param adapter PayWayAdapter object
     * @param holder PayWay Holder
     */
    PayWayImageListener(PayWayAdapter adapter, PayWayAdapter.PayWayViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
        // The holder's picture belongs to the request made last for it.
        holder.pictureView.setTag(this);
    }


    /**
     * When response error return with PayWay images
     *
     * @param error VolleyError
     */
    @Override
    public void onErrorResponse(VolleyError error) {

    }


    /**
     * When OK response return with PayWay images
     *
     * @param response Image container
     * @param isImmediate Immediate loading of images
     */
    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {

        // Volley first calls this with isImmediate true and a null bitmap when the image is not
        // cached; that clears the old picture until the real one arrives. A late answer for a pay
        // way the holder no longer shows is dropped.
        if (holder.pictureView.getTag() != this)
            return;
        holder.pictureView.setImageBitmap(response.getBitmap());
    }

}
