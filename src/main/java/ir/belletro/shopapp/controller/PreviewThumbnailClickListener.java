/*
 * Records the tapped thumbnail's position as the adapter's selection, loads the matching URL into
 * the ImagePreview screen, then rebinds all thumbnails.
 */
package ir.belletro.shopapp.controller;

import android.view.View;

import ir.belletro.shopapp.activity.ImagePreview;

class PreviewThumbnailClickListener implements View.OnClickListener {
    final GridPreviewImageGalleryAdapter adapter;
    final int position;


    PreviewThumbnailClickListener(GridPreviewImageGalleryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.selectedPosition = this.position;
        // The bind-time position indexes adapter.urls, and the cast on the next line needs the
        // adapter's context to be an ImagePreview.
        String path = adapter.urls.get(this.position);
        ((ImagePreview) adapter.context).loadImage(path);
        adapter.notifyDataSetChanged();
    }
}
