/*
 * Lists image URLs as thumbnails in a RecyclerView and marks one of them as selected. Each bind
 * asks the shared Volley image loader for the picture and draws the selected border when the row
 * equals selectedPosition. It also sets a click listener that carries the row's position. An empty
 * URL resets the cell instead. Every holder comes from the same layout and keeps the adapter's
 * context and URL list.
 */
package ir.belletro.shopapp.controller;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.toolbox.ImageLoader;

import ir.belletro.shopapp.R;
import ir.belletro.shopapp.network.VolleySinglton;

import java.util.List;

public class GridPreviewImageGalleryAdapter extends RecyclerView.Adapter<GridPreviewImageGalleryAdapter.GridPreviewItemGalleryViewHolder> {

    Context context;
    List<String> urls;
    /**
     * Index of the highlighted thumbnail. NO_POSITION (-1) matches no row, so at first every cell
     * gets the plain border.
     */
    int selectedPosition = RecyclerView.NO_POSITION;
    ImageLoader imageLoader;

    public GridPreviewImageGalleryAdapter(Context context, List<String> urls) {
        this.context = context;
        this.urls = urls;
        // The loader comes from the app-wide VolleySinglton, so every adapter that asks it shares
        // one loader.
        imageLoader = VolleySinglton.getInstance().getImageLoader();
    }

    @Override
    public int getItemCount() {
        return urls.size();
    }

    @Override
    public void onBindViewHolder(GridPreviewItemGalleryViewHolder holder, int position) {

        String url = urls.get(position);
        // An empty URL skips the image request and clears the picture, the border and the click
        // listener a recycled holder may keep.
        if (!"".equals(url)) {
            imageLoader.get(url, new PreviewImageListener(this, holder));

            // The background is set in both branches because holders are recycled. For example,
            // with selectedPosition 2, row 2 gets the item-gallery border. A holder that showed
            // row 2 and is now bound to row 5 goes back to the plain border.
            if (selectedPosition == position)
                holder.itemLayout.setBackgroundResource(R.drawable.layout_box_border_itemgallery);
            else
                holder.itemLayout.setBackgroundResource(R.drawable.table_cell_border_nobg);

            holder.pictureView.setOnClickListener(new PreviewThumbnailClickListener(this, position));
        } else {
            holder.pictureView.setImageBitmap(null);
            holder.itemLayout.setBackgroundResource(R.drawable.table_cell_border_nobg);
            holder.pictureView.setOnClickListener(null);
        }
    }

    @Override
    public GridPreviewItemGalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.column_image_preview, parent, false);
        return new GridPreviewItemGalleryViewHolder(view, context, urls);
    }


    public class GridPreviewItemGalleryViewHolder extends RecyclerView.ViewHolder {

        Context context;
        List<String> urls;
        ImageView pictureView;
        RelativeLayout itemLayout;

        public GridPreviewItemGalleryViewHolder(View itemView, Context context, List<String> urls) {
            super(itemView);

            pictureView = (ImageView) itemView.findViewById(R.id.column_grid_item_picture);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.relative_item_picture);
            this.urls = urls;
            this.context = context;
        }
    }
}
