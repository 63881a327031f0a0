/*
 * Shows a product's gallery pictures, one ImageView per ItemGallery. Each bind asks the shared
 * Volley ImageLoader for the image and passes the holder to GalleryImageListener, which handles
 * the response. Tapping a picture runs GalleryFullSizeListener, which is built once per holder
 * with the holder, this adapter, the gallery list and the context.
 */
package ir.belletro.shopapp.controller;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;

import ir.belletro.shopapp.R;
import ir.belletro.shopapp.entity.ItemGallery;
import ir.belletro.shopapp.network.VolleySinglton;

import java.util.List;

public class GridImageGalleryAdapter extends RecyclerView.Adapter<GridImageGalleryAdapter.GridItemGalleryViewHolder> {

  Context context;

  List<ItemGallery> galleryItems;
  ImageLoader imageLoader;

  public GridImageGalleryAdapter(Context applicationContext, List<ItemGallery> items) {
    this.context = applicationContext;

    this.galleryItems = items;

    // One loader from the Volley singleton, shared with the other adapters that use it.
    imageLoader = VolleySinglton.getInstance().getImageLoader();
  }


  @Override
  public int getItemCount() {
    return galleryItems.size();
  }

  @Override
  public void onBindViewHolder(GridItemGalleryViewHolder galleryItemViewHolder, int position) {
    ItemGallery galleryItem = galleryItems.get(position);
    // Image is compared with "" but not checked for null, so a null Image also starts a request.
    String galleryImage = galleryItem.Image;
    // An empty image URL sends no request and clears the picture a reused holder had.
    if (!"".equals(galleryImage))
      imageLoader.get(galleryImage, new GalleryImageListener(this, galleryItemViewHolder));
    else {
      galleryItemViewHolder.pictureImage.setImageBitmap(null);
      galleryItemViewHolder.pictureImage.setTag(null);
    }

  }


  @Override
  public GridItemGalleryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.column_item_image, viewGroup, false);
    GridItemGalleryViewHolder vh = new GridItemGalleryViewHolder(v, context, galleryItems);
    return vh;
  }

  public class GridItemGalleryViewHolder extends RecyclerView.ViewHolder {

    ImageView pictureImage;
    /**
     * The same list object the adapter holds, passed on to the click listener.
     */
    List<ItemGallery> items;
    Context context;

    public GridItemGalleryViewHolder(View itemView, Context context, List<ItemGallery> items) {
      super(itemView);
      pictureImage = (ImageView) itemView.findViewById(R.id.column_grid_item_picture);
      this.items = items;
      this.context = context;

      // The listener is attached once when the holder is created, not on each bind.
      pictureImage.setOnClickListener(new GalleryFullSizeListener(this, GridImageGalleryAdapter.this, items, context));
    }

  }

}
