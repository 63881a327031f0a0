/*
 * Shows expandable sections of extra product information, one per ItemFurther. Each bind sets the
 * title and gives the icon a FurtherExpandListener holding this adapter and the holder. The HTML
 * content is only parsed and shown while the content view is visible. Parsing uses URLImageParser
 * as the image getter, and LinkMovementMethod makes links in the content clickable.
 */
package ir.belletro.shopapp.controller;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ir.belletro.shopapp.R;
import ir.belletro.shopapp.entity.ItemFurther;
import ir.belletro.shopapp.helper.URLImageParser;

import java.util.List;

public class GridFurtherAdapter extends RecyclerView.Adapter<GridFurtherAdapter.GridItemViewHolder> {

  Context context;

  List<ItemFurther> furtherItems;

  public GridFurtherAdapter(Context applicationContext, List<ItemFurther> items) {
    this.context = applicationContext;

    this.furtherItems = items;
  }


  @Override
  public int getItemCount() {
    return furtherItems.size();
  }

  @Override
  public void onBindViewHolder(GridItemViewHolder gridItemViewHolder, int position) {
    ItemFurther itemFurther = furtherItems.get(position);

    gridItemViewHolder.titleText.setText(itemFurther.Title);

    // A new listener replaces the previous one on every bind, so a reused holder never acts for
    // its old position.
    gridItemViewHolder.iconImage.setOnClickListener(new FurtherExpandListener(this, gridItemViewHolder));

    // Parsing is skipped while the content is hidden, and a hidden view keeps whatever text it
    // had.
    if(gridItemViewHolder.contentText.getVisibility() == View.VISIBLE) {
    URLImageParser p = new URLImageParser(gridItemViewHolder.contentText);
    Spannable htmlSpan;
    // From API 24 the flag overload is required; older versions use the two-argument form. Both
    // results are cast to Spannable.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      htmlSpan = (Spannable) Html.fromHtml(itemFurther.Content, Html.FROM_HTML_MODE_LEGACY, p, null);
    } else {
      htmlSpan = (Spannable) Html.fromHtml(itemFurther.Content, p, null);
    }
      gridItemViewHolder.contentText.setText(htmlSpan);
      // Without a movement method, links in the parsed HTML would show but not respond to taps.
      gridItemViewHolder.contentText.setMovementMethod(LinkMovementMethod.getInstance());
    }
  }


  @Override
  public GridItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

    View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.column_grid_further, viewGroup, false);
    GridItemViewHolder vh = new GridItemViewHolder(v, context, furtherItems);
    return vh;
  }

  public class GridItemViewHolder extends RecyclerView.ViewHolder {

    ImageView iconImage;
    TextView titleText, contentText;

    public GridItemViewHolder(View itemView, Context context, List<ItemFurther> furtherItems) {
      super(itemView);
      titleText = (TextView) itemView.findViewById(R.id.item_further_Title);
      contentText = (TextView) itemView.findViewById(R.id.item_further_Content);
      iconImage = (ImageView) itemView.findViewById(R.id.item_further_icon);
    }

  }

}
