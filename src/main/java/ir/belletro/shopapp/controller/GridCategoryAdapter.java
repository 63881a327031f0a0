/*
 * Adapter for a grid that mixes two kinds of rows, market headers and categories, taken from one
 * MarketCategoryClass list whose Type field picks the row layout. RecyclerView asks
 * getItemViewType for the type, and onCreateViewHolder inflates the matching layout. The view
 * holder wires click listeners only on category rows. onBindViewHolder fills the title and, for
 * categories, starts an async picture load through the shared Volley ImageLoader. openCategory
 * turns one item into the extras CategoryShowcaseActivity is started with.
 */
package ir.belletro.shopapp.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;

import ir.belletro.shopapp.R;
import ir.belletro.shopapp.activity.CategoryShowcaseActivity;
import ir.belletro.shopapp.entity.MarketCategoryClass;
import ir.belletro.shopapp.network.VolleySinglton;

import java.util.List;

public class GridCategoryAdapter extends RecyclerView.Adapter<GridCategoryAdapter.GridCategoryViewHolder> {
    /**
     * View-type ids; each item's Type must equal one of these two values, since they double as the
     * switch labels in onCreateViewHolder.
     */
    final public int Type_Market = 1;
    final public int Type_Category = 2;
    Context context;
    List<MarketCategoryClass> items;
    ImageLoader imageLoader;

    public GridCategoryAdapter(Context context, List<MarketCategoryClass> items) {
        this.context = context;
        this.items = items;
        // One image loader from the Volley singleton is shared by every row, so pictures go
        // through its cache.
        this.imageLoader = VolleySinglton.getInstance().getImageLoader();
    }

    /**
     * Starts CategoryShowcaseActivity for the item at the given position, carrying Title, Code,
     * GroupCode, MarketCode and ParentCode as extras.
     */
    final void openCategory(int position){
        MarketCategoryClass item = items.get(position);
        Intent intent = new Intent(context, CategoryShowcaseActivity.class);
        Bundle codeBundle = new Bundle();
        Bundle groupCodeBundle = new Bundle();
        Bundle marketCodeBundle = new Bundle();
        Bundle parentBundle = new Bundle();
        Bundle titleBundle = new Bundle();
        titleBundle.putString("Title", item.Title);
        codeBundle.putInt("Code", item.Code);
        groupCodeBundle.putInt("GroupCode", item.GroupCode);
        marketCodeBundle.putInt("MarketCode", item.MarketCode);
        parentBundle.putString("ParentCode", item.Parent);
        // putExtras copies each one-key bundle into the intent's single extras set, so the five
        // calls give the same result as five putExtra calls; the order does not matter because the
        // keys differ.
        intent.putExtras(codeBundle);
        intent.putExtras(marketCodeBundle);
        intent.putExtras(groupCodeBundle);
        intent.putExtras(parentBundle);
        intent.putExtras(titleBundle);
        this.context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's Type is used directly as the view type, so a list mixing both types gets two
        // pools of recycled holders.
        return this.items.get(position).Type;
    }

    @Override
    public void onBindViewHolder(GridCategoryViewHolder viewHolder, int position) {
        MarketCategoryClass item = this.items.get(position);
        viewHolder.title.setText(item.Title);
        // Only category rows load a picture; market rows show just the title. An empty Picture
        // string skips the request and leaves the image view as it is.
        if (item.Type == Type_Category) {
            String url = item.Picture;
            if (!"".equals(url))
                imageLoader.get(url, new GridCategoryImageListener(this, viewHolder));
        }

    }

    @Override
    public GridCategoryAdapter.GridCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // A Type other than Type_Market or Type_Category leaves view null, and
        // RecyclerView.ViewHolder rejects a null item view with IllegalArgumentException.
        switch (viewType) {
            case Type_Market:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.column_categorylist_market, parent, false);
                break;
            case Type_Category:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.column_categorylist_category, parent, false);
                break;
        }
        return new GridCategoryAdapter.GridCategoryViewHolder(view, viewType);
    }

    public class GridCategoryViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView picture;

        public GridCategoryViewHolder(View itemView, int viewType) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.column_data_title);
            // Market rows get no picture reference and no click listeners; on category rows both
            // the picture and the title respond to taps, through two different listener classes
            // that share this holder and the adapter.
            if (viewType == Type_Category) {
                picture = (ImageView) itemView.findViewById(R.id.column_data_picture);
                picture.setOnClickListener(new GridCategoryClickListener(this, GridCategoryAdapter.this));
                title.setOnClickListener(new CategoryClickListener(this, GridCategoryAdapter.this));
            }
        }
    }
}
