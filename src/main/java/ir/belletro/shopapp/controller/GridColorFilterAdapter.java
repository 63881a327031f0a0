/*
 * Adapter for the color grid on the search filter screen, where several colors can be chosen.
 * Selection state is kept outside the adapter, in the Colors list of the shared
 * SearchFilterSingleton, which is read by the same position as the adapter's colors list.
 * onBindViewHolder marks chosen cells with the accent border and sets the item's status to true.
 * It also attaches two listeners, one for the picture and one for the swatch, each given the
 * position, holder and item. The cell content itself is chosen as in the other color grids: a
 * picture, or a swatch colored through toHexColor.
 */
package ir.belletro.shopapp.controller;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;

import ir.belletro.shopapp.R;
import ir.belletro.shopapp.activity.FilterSearchActivity;
import ir.belletro.shopapp.activity.onItemListener;
import ir.belletro.shopapp.entity.ColorClass;
import ir.belletro.shopapp.network.SearchFilterSingleton;
import ir.belletro.shopapp.network.VolleySinglton;

import java.util.List;

public class GridColorFilterAdapter extends RecyclerView.Adapter<GridColorFilterAdapter.GridColorViewHolder> {

    private Context context;
    List<ColorClass> colors;
    /**
     * Filter state shared across screens; its Colors list must have at least as many entries as
     * colors, or the get in onBindViewHolder goes out of bounds.
     */
    SearchFilterSingleton searchFilter;
    private FilterSearchActivity filterActivity;
    private ImageLoader imageLoader;
    final onItemListener listener;

    public GridColorFilterAdapter(Context context, List<ColorClass> colors, onItemListener listener) {
        this.context = context;
        this.colors = colors;
        this.searchFilter = SearchFilterSingleton.getInstance();
        this.filterActivity = new FilterSearchActivity();
        this.listener = listener;
        this.imageLoader = VolleySinglton.getInstance().getImageLoader();
    }

    // Maps a color name to its hex code; unknown values are returned unchanged.
    private String toHexColor(String colorName) {
        // Same mapping as the other color grids, with "#FFF" listed first; case order has no
        // effect in a string switch. Unlisted values pass through to Color.parseColor unchanged.
        switch (colorName) {
            case "Gold":
                return "#f9be49";
            case "#FFF":
                return "#ffffff";
            case "Blue":
                return "#0000ff";
            case "Black":
                return "#000000";
            case "White":
                return "#ffffff";
            case "Pink":
                return "#ffc0cb";
            case "Purple":
                return "#800080";
            case "MidnightBlue":
                return "#191970";
            case "SaddleBrown":
                return "#8b4513";
            case "Red":
                return "#ff0000";
            case "DarkRed":
                return "#8b0000";
            case "Gray":
                return "#808080";
            case "Silver":
                return "#c0c0c0";
            case "Green":
                return "#008000";
            case "Orange":
                return "#ffa500";
            case "MediumVioletRed":
                return "#c71585";
            case "SkyBlue":
                return "#87ceeb";
            case "Yellow":
                return "#ffff00";
            case "YellowGreen":
                return "#9acd32";
            case "DimGray":
                return "#696969";
            default:
                return colorName;
        }
    }

    @Override
    public int getItemCount() {
        return this.colors.size();
    }

    @Override
    public void onBindViewHolder(final GridColorViewHolder viewHolder, final int position) {
        final ColorClass item = colors.get(position);
        // Colors already chosen in the search filter are shown as selected
        if (searchFilter.Colors.get(position) > 0) {
            viewHolder.selectContainer.setBackgroundResource(R.drawable.layout_box_border_accent);
            item.setStatus(true);
        } else {
            // The blank border is set here so a recycled holder does not keep the accent from an
            // earlier chosen color.
            viewHolder.selectContainer.setBackgroundResource(R.drawable.layout_box_border_blank);
        }
        // The picture and the swatch get different listener classes, but only one of the two views
        // is visible at a time, so a cell answers to one of them.
        viewHolder.colorImage.setOnClickListener(new ColorFilterClickListener(this, position, viewHolder, item));
        viewHolder.colorView.setOnClickListener(new ColorFilterToggleListener(this, position, viewHolder, item));
        // A non-empty Picture hides the swatch and loads the image asynchronously; otherwise the
        // swatch is shown and its background comes from ActualColor.
        if (!"".equals(item.Picture)) {
            viewHolder.colorView.setVisibility(View.GONE);
            viewHolder.colorImage.setVisibility(View.VISIBLE);
            imageLoader.get(item.Picture, new ColorFilterImageListener(this, viewHolder));
        } else {
            viewHolder.colorView.setVisibility(View.VISIBLE);
            viewHolder.colorImage.setVisibility(View.GONE);
            viewHolder.colorView.setBackgroundColor(Color.parseColor(toHexColor(item.ActualColor)));
        }

    }

    @Override
    public GridColorFilterAdapter.GridColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.column_detail_color, parent, false);
        return new GridColorViewHolder(view, context, colors);
    }

    public class GridColorViewHolder extends RecyclerView.ViewHolder {
        View selectContainer;
        View colorView;
        ImageView colorImage;
        List<ColorClass> colors;
        Context context;

        public GridColorViewHolder(View itemView, Context context, List<ColorClass> colors) {
            super(itemView);
            selectContainer = itemView.findViewById(R.id.column_color_container_select);
            colorView = itemView.findViewById(R.id.column_color_view_color);
            colorImage = (ImageView) itemView.findViewById(R.id.column_color_image_color);
            this.colors = colors;
            this.context = context;
        }
    }
}
