/*
 * Shows one column per compared product in the compare screen. The constructor receives shared
 * lists of colors, models, param groups, params and user points covering every compared item, and
 * each bind filters them by the item's Code. Each bind loads the image through the Volley
 * ImageLoader and fills the code, title, average point, price, model and stock state. It also
 * gives the column two nested adapters, one with that item's colors and one with its param groups.
 * The holder reaches into the hosting CompareActivity for a shared title view, so the context
 * given to the adapter must be that activity.
 */
package ir.belletro.shopapp.controller;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;

import ir.belletro.shopapp.R;
import ir.belletro.shopapp.activity.CompareActivity;
import ir.belletro.shopapp.entity.ColorClass;
import ir.belletro.shopapp.entity.Item;
import ir.belletro.shopapp.entity.ItemModel;
import ir.belletro.shopapp.entity.ItemPoint;
import ir.belletro.shopapp.entity.Param;
import ir.belletro.shopapp.entity.ParamGroupClass;
import ir.belletro.shopapp.helper.StringManager;
import ir.belletro.shopapp.network.VolleySinglton;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class GridCompareAdapter extends RecyclerView.Adapter<GridCompareAdapter.CompareItemViewHolder> {

  Context context;
  /**
   * Items shown, one column each; the same list object is handed to every holder and its click
   * listeners.
   */
  List<Item> items;
  ImageLoader imageLoader;
  /**
   * Colors, models, param groups and points are not per item: each holds entries for all compared
   * items, matched to an item by ItemCode or ModelCode.
   */
  List<ColorClass> colors;
  List<ItemModel> models;
  List<ParamGroupClass> paramGroups;
  List<Param> params;
  List<ItemPoint> points;

  public GridCompareAdapter(Context applicationContext, List<Item> items, List<ColorClass> colors, List<ItemModel> models, List<ParamGroupClass> paramGroups, List<Param> params, ArrayList<ItemPoint> points) {
    this.context = applicationContext;
    this.items = items;
    this.colors = colors;
    this.models = models;
    this.paramGroups = paramGroups;
    this.params = params;
    this.points = points;

    // One shared loader from the Volley singleton, so cached bitmaps are reused across columns.
    imageLoader = VolleySinglton.getInstance().getImageLoader();
  }


  // Param groups of the given item plus all group headers (Type 1)
  private List<ParamGroupClass> filterParamGroups(long code) {

    // Keeps the order of paramGroups, so every column gets the same Type 1 headers in the same
    // places, plus only the rows whose ItemCode equals this item's Code.
    List<ParamGroupClass> groups = new ArrayList<>();
    for (ParamGroupClass pg : paramGroups)
      if(pg.ItemCode == code || pg.Type == 1)
        groups.add(pg);

    return groups;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public void onBindViewHolder(CompareItemViewHolder gridItemViewHolder, int position) {
    Item item = items.get(position);
    String imageUrl = item.Image;
    // An empty URL sends no request; otherwise CompareImageListener gets the response for this
    // holder.
    if (!"".equals(imageUrl))
      imageLoader.get(imageUrl, new CompareImageListener(this, gridItemViewHolder));

    gridItemViewHolder.codeText.setText(String.valueOf(item.Code));
    gridItemViewHolder.titleText.setText(item.Title);

    // compareTitle is a view of the activity, not of this column. Each bind sets its layout height
    // to the title's layout height, which may be a fixed size or a constant such as WRAP_CONTENT.
    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gridItemViewHolder.compareTitle.getLayoutParams();
    params.height = gridItemViewHolder.titleText.getLayoutParams().height;
    gridItemViewHolder.compareTitle.setLayoutParams(params);

    ItemPoint point = null;
    // There is no break, so if several points share the item code, the last one in the list is
    // used.
    for (ItemPoint p : points) {
      if (p.ItemCode == item.Code) {
        point = p;
      }
    }

    float sum = 0;
    // Each PointN is a string parsed as a float; a null or non-numeric value throws here. With no
    // point, sum stays 0 and the text becomes "0/10".
    if (point != null)
      sum = Float.parseFloat(point.Point1) + Float.parseFloat(point.Point2) + Float.parseFloat(point.Point3) + Float.parseFloat(point.Point4) + Float.parseFloat(point.Point5);

    // Keeps at most four decimals and rounds up, e.g. points 9, 9, 9, 9 and 8.5 give 44.5 / 5 =
    // 8.9, shown as "8.9/10"; 25 / 3 would show as 8.3334.
    DecimalFormat df = new DecimalFormat("#.####");
    df.setRoundingMode(RoundingMode.CEILING);
    String pnt = df.format(sum / 5);

    gridItemViewHolder.pointText.setText(pnt + "/10");
    // The cast to int drops the fraction of Price before thousand separators and the currency
    // string are added.
    gridItemViewHolder.priceText.setText(StringManager.addThousandSeparator(String.valueOf((int) item.Price)) + " " + context.getString(R.string.currency));

    List<ColorClass> itemColors = new ArrayList<>();
    // Only colors whose ItemCode equals this item's Code go to the nested color list.
    for (ColorClass color : colors)
      if (item.Code == color.ItemCode)
        itemColors.add(color);

    // A new color adapter is built on every bind, so a reused holder never keeps the previous
    // item's colors.
    GridColorAdapter colorItemAdapter = new GridColorAdapter(context, itemColors);
    gridItemViewHolder.colorRecycler.setAdapter(colorItemAdapter);

    // If several models match, the last title is kept. With no match, modelText is left empty.
    gridItemViewHolder.modelText.setText("");
    for (ItemModel model : models)
      if (item.ModelCode == model.ModelCode)
        gridItemViewHolder.modelText.setText(model.Title);


    // Only state codes "1" to "4" set text and color; any other value empties statusText.
    // A null State throws NullPointerException in the switch.
    switch (item.State) {
      case "1":
        gridItemViewHolder.statusText.setText(context.getString(R.string.common_itemstate_available));
        gridItemViewHolder.statusText.setTextColor(ContextCompat.getColor(context, R.color.colorItemStateAvailabel));
        break;
      case "2":
        gridItemViewHolder.statusText.setText(context.getString(R.string.common_itemstate_notavailable));
        gridItemViewHolder.statusText.setTextColor(ContextCompat.getColor(context, R.color.colorItemStateNotAvailabel));
        break;
      case "3":
        gridItemViewHolder.statusText.setText(context.getString(R.string.common_itemstate_notproduced));
        gridItemViewHolder.statusText.setTextColor(ContextCompat.getColor(context, R.color.colorItemStateNotProduced));
        break;
      case "4":
        gridItemViewHolder.statusText.setText(context.getString(R.string.common_itemstate_comminsoon));
        gridItemViewHolder.statusText.setTextColor(ContextCompat.getColor(context, R.color.colorItemStateComming));
        break;
      default:
        gridItemViewHolder.statusText.setText("");
        break;
    }


    // The param adapter also gets the item code, which it checks before showing a row's value.
    GridItemParamAdapter paramAdapter = new GridItemParamAdapter(filterParamGroups(item.Code), item.Code);
    gridItemViewHolder.paramRecycler.setAdapter(paramAdapter);
  }


  @Override
  public CompareItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    // Inflated with attachToRoot false; RecyclerView attaches the view itself.
    View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.column_grid_compare, viewGroup, false);
    CompareItemViewHolder vh = new CompareItemViewHolder(v, context, items);
    return vh;
  }

  /**
   * Holds the views of one column; its click listeners are set once here, not on each bind.
   */
  public class CompareItemViewHolder extends RecyclerView.ViewHolder {

    ImageView image;
    TextView titleText, priceText, codeText, pointText, modelText, compareTitle, statusText;
    Button compareDeleteButton, addToBasketButton;
    RecyclerView colorRecycler, paramRecycler;

    public CompareItemViewHolder(View itemView, Context mcontext, List<Item> items) {
      super(itemView);
      codeText = (TextView) itemView.findViewById(R.id.compare_item_code);
      image = (ImageView) itemView.findViewById(R.id.compare_item_image);
      titleText = (TextView) itemView.findViewById(R.id.compare_item_title);
      // Looks the view up in the activity, not in itemView; a context that is not a
      // CompareActivity throws ClassCastException here.
      compareTitle = (TextView) ((CompareActivity) mcontext).findViewById(R.id.compare_title);
      modelText = (TextView) itemView.findViewById(R.id.compare_item_model);
      statusText = (TextView) itemView.findViewById(R.id.compare_item_status);
      priceText = (TextView) itemView.findViewById(R.id.compare_item_price);
      pointText = (TextView) itemView.findViewById(R.id.compare_item_userpoint);

      colorRecycler = (RecyclerView) itemView.findViewById(R.id.compare_recycler_color);
      // Colors scroll sideways within the column, while param rows stack vertically below.
      colorRecycler.setLayoutManager(new LinearLayoutManager(mcontext, LinearLayoutManager.HORIZONTAL, false));
      colorRecycler.setHasFixedSize(true);

      paramRecycler = (RecyclerView) itemView.findViewById(R.id.compare_recycler_param);
      paramRecycler.setLayoutManager(new LinearLayoutManager(mcontext, LinearLayoutManager.VERTICAL, false));
      paramRecycler.setHasFixedSize(true);

      compareDeleteButton = (Button) itemView.findViewById(R.id.compare_del_from_compare);
      addToBasketButton = (Button) itemView.findViewById(R.id.compare_button_addtocard);

      // Each listener gets this holder, the adapter, the shared items list and the context.
      addToBasketButton.setOnClickListener(new CompareAddToBasketListener(this, GridCompareAdapter.this, items, mcontext));
      compareDeleteButton.setOnClickListener(new CompareDeleteListener(this, GridCompareAdapter.this, mcontext, items));
      image.setOnClickListener(new CompareOpenDetailListener(this, GridCompareAdapter.this, items, mcontext));
    }

  }

}
