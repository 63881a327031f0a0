/*
 * Adapter for the color grid on a detail screen, where one color at a time can be shown as
 * selected. Binding works as in the plain color grid: a picture cell when Picture is non-empty,
 * otherwise a swatch colored through toHexColor and Color.parseColor. Each bind attaches a
 * ColorDetailClickListener carrying the bound position. The accent border goes to whichever row
 * equals selectedPosition, so changing that field and rebinding is how the highlight moves.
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
import ir.belletro.shopapp.activity.onItemListener;
import ir.belletro.shopapp.entity.ColorClass;
import ir.belletro.shopapp.network.VolleySinglton;

import java.util.List;

public class GridColorDetailAdapter extends RecyclerView.Adapter<GridColorDetailAdapter.GridColorDetailViewHolder> {
    /**
     * Starts at RecyclerView.NO_POSITION (-1), which no row position equals, so no cell is
     * highlighted at first. The field is package-visible so other classes in this package can
     * change it.
     */
    int selectedPosition = RecyclerView.NO_POSITION;
    private Context context;
    private List<ColorClass> colors;
    private ImageLoader imageLoader;
    final onItemListener listener;

    public GridColorDetailAdapter(Context context, List<ColorClass> colors, onItemListener listener) {
        this.context = context;
        this.colors = colors;
        this.listener = listener;
        this.imageLoader = VolleySinglton.getInstance().getImageLoader();
    }

    // Maps a color name to its hex code; unknown values are returned unchanged.
    private String toHexColor(String colorName) {
        // Example: "Gold" gives "#f9be49" and "#FFF" expands to "#ffffff". Unlisted values pass
        // through unchanged for Color.parseColor, which throws IllegalArgumentException on a
        // string it cannot read.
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
    public void onBindViewHolder(GridColorDetailViewHolder viewHolder, int position) {
        ColorClass item = colors.get(position);
        // Visibility is set both ways on every bind, because a recycled holder may have shown the
        // other kind of cell before.
        if (!"".equals(item.Picture)) {
            viewHolder.colorView.setVisibility(View.GONE);
            viewHolder.colorImage.setVisibility(View.VISIBLE);
            imageLoader.get(item.Picture, new ColorDetailImageListener(this, viewHolder));
        } else {
            viewHolder.colorView.setVisibility(View.VISIBLE);
            viewHolder.colorImage.setVisibility(View.GONE);
            viewHolder.colorView.setBackgroundColor(Color.parseColor(toHexColor(item.ActualColor)));
        }
        // A new listener is made on each bind with the position fixed at that moment, so after
        // items move the holder must be rebound before its click reports the right position.
        viewHolder.selectContainer.setOnClickListener(new ColorDetailClickListener(this, position));
        // With selectedPosition at 2, only the third cell gets the accent border; every other bind
        // resets to blank so recycled holders drop a stale highlight.
        if (selectedPosition == position)
            viewHolder.selectContainer.setBackgroundResource(R.drawable.layout_box_border_accent);
        else
            viewHolder.selectContainer.setBackgroundResource(R.drawable.layout_box_border_blank);

    }

    @Override
    public GridColorDetailAdapter.GridColorDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.column_detail_color, parent, false);
        return new GridColorDetailViewHolder(view, context, colors);
    }

    public class GridColorDetailViewHolder extends RecyclerView.ViewHolder {
        View selectContainer;
        View colorView;
        ImageView colorImage;
        List<ColorClass> colors;
        Context context;

        public GridColorDetailViewHolder(View itemView, Context context, List<ColorClass> colors) {
            super(itemView);
            selectContainer = itemView.findViewById(R.id.column_color_container_select);
            colorView = itemView.findViewById(R.id.column_color_view_color);
            colorImage = (ImageView) itemView.findViewById(R.id.column_color_image_color);
            this.colors = colors;
            this.context = context;
        }
    }
}
