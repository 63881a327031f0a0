/*
 * Shows products in a grid. Each cell has a title cut to 40 characters, the price, a
 * struck-through old price, a discount badge, a new badge and an image loaded through
 * ItemImageListener. The holder connects three listeners: the picture (ItemSelectListener), add to
 * cart and add to compare. Its openDetail method starts DetailActivity for a position of the
 * shared list, passing the item's Code as the "ItemCode" extra.
 */
package ir.belletro.shopapp.controller;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;

import ir.belletro.shopapp.R;
import ir.belletro.shopapp.activity.DetailActivity;
import ir.belletro.shopapp.entity.Item;
import ir.belletro.shopapp.helper.StringManager;
import ir.belletro.shopapp.network.VolleySinglton;

import java.util.List;

public class GridItemAdapter extends RecyclerView.Adapter<GridItemAdapter.GridItemViewHolder> {

  Context context;

  List<Item> items;
  ImageLoader imageLoader;

  public GridItemAdapter(Context applicationContext, List<Item> items) {
    this.context = applicationContext;

    this.items = items;

    imageLoader = VolleySinglton.getInstance().getImageLoader();
  }


  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public void onBindViewHolder(GridItemViewHolder gridItemViewHolder, int position) {
    Item item = items.get(position);

    // substring(0, 40) keeps characters 0 to 39, e.g. a 55-character title shows its first 40; a
    // null Title throws.
    if(item.Title.length() <= 40)
    gridItemViewHolder.titleText.setText(item.Title);
    else
      gridItemViewHolder.titleText.setText(item.Title.substring(0,40));

    // The cast to int drops the fraction, e.g. 1999.9 becomes 1999 before separators and the
    // currency are added.
    gridItemViewHolder.priceText.setText(StringManager.addThousandSeparator(String.valueOf((int) item.Price)) + " " + this.context.getString(R.string.currency));
    // OldPrice is already a string and goes to the separator helper as it is.
    gridItemViewHolder.oldPriceText.setText(StringManager.addThousandSeparator(item.OldPrice));

    // Only the exact string "0" hides the badge and the old price; "0.0" or "" would show them,
    // and a null DiscountPercent throws.
    gridItemViewHolder.discountText.setVisibility(item.DiscountPercent.equals("0") ? View.GONE : View.VISIBLE);
    // The text is set even when the badge is hidden, so it is ready if a reused holder shows it
    // again.
    gridItemViewHolder.discountText.setText(item.DiscountPercent + "%");
    // The new badge depends only on IsNew.
    gridItemViewHolder.stateText.setVisibility(item.IsNew ? View.VISIBLE : View.GONE);
    gridItemViewHolder.oldPriceText.setVisibility(item.DiscountPercent.equals("0") ? View.GONE : View.VISIBLE);

    String imageUrl = item.Image;
    // With no URL there is no image listener, so the loading bar is hidden and the picture cleared
    // here, or they would stay as a reused holder had them.
    if (!"".equals(imageUrl))
      imageLoader.get(imageUrl, new ItemImageListener(this, gridItemViewHolder));
    else {
      gridItemViewHolder.loadingBar.setVisibility(View.GONE);
      gridItemViewHolder.pictureImage.setImageBitmap(null);
      gridItemViewHolder.pictureImage.setTag(null);
    }

  }


  @Override
  public GridItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

    View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.column_grid_item, viewGroup, false);
    GridItemViewHolder vh = new GridItemViewHolder(v, context, items);
    return vh;
  }

  public class GridItemViewHolder extends RecyclerView.ViewHolder{

    ImageView pictureImage;
    TextView titleText, priceText, oldPriceText, discountText, stateText;
    Button compareButton, addToCartButton;
    ProgressBar loadingBar;

    List<Item> items;
    Context context;

    public GridItemViewHolder(View view, Context context, List<Item> items) {
      super(view);
      pictureImage = (ImageView) view.findViewById(R.id.column_grid_item_picture);
      titleText = (TextView) view.findViewById(R.id.column_grid_title);
      priceText = (TextView) view.findViewById(R.id.column_grid_price);
      oldPriceText = (TextView) view.findViewById(R.id.column_grid_oldprice);
      stateText = (TextView) view.findViewById(R.id.column_grid_state);
      discountText = (TextView) view.findViewById(R.id.column_grid_discount);
      compareButton = (Button) view.findViewById(R.id.column_grid_compare);
      addToCartButton = (Button) view.findViewById(R.id.column_grid_item_addtocard);
      loadingBar = (ProgressBar) view.findViewById(R.id.column_grid_item_loading);
      this.items = items;
      this.context = context;
      // ORs the strike-through flag into the existing paint flags, so other flags are kept; this
      // is done once per holder.
      oldPriceText.setPaintFlags(oldPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
      // The picture listener gets only the holder and adapter, while the cart and compare
      // listeners also get the context.
      pictureImage.setOnClickListener(new ItemSelectListener(this, GridItemAdapter.this));
      addToCartButton.setOnClickListener(new ItemAddToBasketListener(this, GridItemAdapter.this, items, context));
      compareButton.setOnClickListener(new ItemAddToCompareListener(this, GridItemAdapter.this, context));
    }

    /**
     * position indexes the holder's items list, the same object the adapter holds; an out-of-range
     * position throws IndexOutOfBoundsException.
     */
    final void openDetail(int position)
    {
      Item item = items.get(position);

      Intent openDetail = new Intent(this.context, DetailActivity.class);
      Bundle bundle = new Bundle();
      bundle.putLong("ItemCode", item.Code);
      openDetail.putExtras(bundle);
      // FLAG_ACTIVITY_NEW_TASK is required by Android when startActivity is called from a
      // non-activity context, such as the application context this adapter may get.
      openDetail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(openDetail);
    }
  }

}
