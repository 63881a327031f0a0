/*
 * Adapter that shows a product's colors as a grid of cells. Each cell shows either a picture,
 * loaded asynchronously by the shared Volley ImageLoader, or a plain swatch whose background comes
 * from the color name. onBindViewHolder picks between the two, and toHexColor turns a name into a
 * string Color.parseColor accepts. The first cell always gets the accent border and the rest get a
 * blank one, so this grid has no selection state of its own.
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
import ir.belletro.shopapp.entity.ColorClass;
import ir.belletro.shopapp.network.VolleySinglton;

import java.util.List;

public class GridColorAdapter extends RecyclerView.Adapter<GridColorAdapter.GridColorViewHolder> {
    Context context;
    List<ColorClass> colors;
    ImageLoader imageLoader;

    public GridColorAdapter(Context context, List<ColorClass> colors) {
        this.context = context;
        this.colors = colors;
        imageLoader = VolleySinglton.getInstance().getImageLoader();
    }

    // Maps a color name to its hex code; unknown values are returned unchanged.
    private String toHexColor(String colorName) {
        // Example: "Gold" gives "#f9be49" and "#FFF" gives "#ffffff", because Color.parseColor
        // does not take three-digit hex. Any other value, such as "#1a2b3c", passes through
        // unchanged. An unlisted value that parseColor cannot read makes it throw
        // IllegalArgumentException, and a null name throws NullPointerException in the string
        // switch.
        switch (colorName) {
            case "Gold":
                return "#f9be49";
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
            case "#FFF":
                return "#ffffff";
            default:
                return colorName;
        }
    }

    @Override
    public int getItemCount() {
        return this.colors.size();
    }

    @Override
    public void onBindViewHolder(GridColorViewHolder viewHolder, int position) {
        ColorClass item = colors.get(position);
        // Both views get their visibility set on every bind, because recycled holders keep the
        // state of the color they showed before. A non-empty Picture wins over ActualColor.
        if (!"".equals(item.Picture)) {
            viewHolder.colorView.setVisibility(View.GONE);
            viewHolder.colorImage.setVisibility(View.VISIBLE);
            // The bitmap arrives later through ColorImageListener, which receives this holder to
            // put the result into.
            imageLoader.get(item.Picture, new ColorImageListener(this, viewHolder));
        } else {
            viewHolder.colorView.setVisibility(View.VISIBLE);
            viewHolder.colorImage.setVisibility(View.GONE);
            viewHolder.colorView.setBackgroundColor(Color.parseColor(toHexColor(item.ActualColor)));
        }
        // Only position 0 is highlighted; the else branch resets borders that a recycled holder
        // may still carry.
        if (position == 0)
            viewHolder.selectContainer.setBackgroundResource(R.drawable.layout_box_border_accent);
        else
            viewHolder.selectContainer.setBackgroundResource(R.drawable.layout_box_border_blank);

    }

    @Override
    public GridColorAdapter.GridColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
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
