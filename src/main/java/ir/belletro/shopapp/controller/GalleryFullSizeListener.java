/*
 * Shows the tapped gallery picture full size by passing its Image value to
 * DetailActivity.showFullSizeImage.
 */
package ir.belletro.shopapp.controller;

import android.content.Context;
import android.view.View;

import ir.belletro.shopapp.activity.DetailActivity;
import ir.belletro.shopapp.entity.ItemGallery;

import java.util.List;

class GalleryFullSizeListener implements View.OnClickListener {
    final GridImageGalleryAdapter.GridItemGalleryViewHolder holder;
    final List<ItemGallery> items;
    final GridImageGalleryAdapter adapter;
    final Context context;


    GalleryFullSizeListener(GridImageGalleryAdapter.GridItemGalleryViewHolder holder,
                            GridImageGalleryAdapter adapter, List<ItemGallery> items, Context context) {
        this.holder = holder;
        this.adapter = adapter;
        this.items = items;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // The layout position at tap time indexes the items list given at construction; the
        // context must be a DetailActivity or the cast on the next line throws ClassCastException.
        ItemGallery gallery = items.get(holder.getLayoutPosition());
        ((DetailActivity) context).showFullSizeImage(gallery.Image);
    }
}
