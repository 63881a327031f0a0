/*
 * Shows categories as a RecyclerView of buttons, each titled with its category's Title. A click
 * reaches openCategory through the ShowcaseCategoryClickListener installed in each holder's
 * constructor. openCategory starts CategoryShowcaseActivity with the clicked category's Code,
 * Title, GroupCode, MarketCode and Parent as intent extras.
 */
package ir.belletro.shopapp.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import ir.belletro.shopapp.R;
import ir.belletro.shopapp.activity.CategoryShowcaseActivity;
import ir.belletro.shopapp.entity.Category;

import java.util.List;

public class ShowcaseCategoryAdapter extends RecyclerView.Adapter<ShowcaseCategoryAdapter.ShowcaseCategoryViewHolder> {

    Context context;
    List<Category> categories;

    public ShowcaseCategoryAdapter(Context c, List<Category> items) {
        this.categories = items;
        this.context = c;
    }

    @Override
    public int getItemCount() {
        return this.categories.size();
    }

    @Override
    public void onBindViewHolder(ShowcaseCategoryViewHolder holder, int position) {
        Category listItem = this.categories.get(position);
        holder.button.setText(listItem.Title);

    }

    @Override
    public ShowcaseCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.column_showcase_categorylist, parent, false);
        return new ShowcaseCategoryViewHolder(v);
    }

    public class ShowcaseCategoryViewHolder extends RecyclerView.ViewHolder {

        Button button;

        public ShowcaseCategoryViewHolder(View itemView) {
            super(itemView);

            this.button = (Button) itemView.findViewById(R.id.column_categorylist_button);
            // Installed once per holder; the listener gets the holder so that it reads the row
            // position at click time.
            this.button.setOnClickListener(new ShowcaseCategoryClickListener(this, ShowcaseCategoryAdapter.this));
        }
    }

    /**
     * Package-private and final; the position comes from the click listener's getLayoutPosition,
     * and a value outside the list, such as -1, makes get throw.
     */
    final void openCategory(int position) {

        Category selectedCategory = this.categories.get(position);

        Intent intent = new Intent(this.context, CategoryShowcaseActivity.class);

        // Five one-entry Bundles are built and each is merged into the intent by putExtras;
        // because every key differs, none overwrites another and all five arrive together.
        Bundle codeBundle = new Bundle();
        Bundle groupCodeBundle = new Bundle();
        Bundle marketCodeBundle = new Bundle();
        Bundle parentBundle = new Bundle();
        Bundle titleBundle = new Bundle();

        codeBundle.putInt("Code", selectedCategory.Code);
        titleBundle.putString("Title", selectedCategory.Title);
        groupCodeBundle.putInt("GroupCode", selectedCategory.GroupCode);
        marketCodeBundle.putInt("MarketCode", selectedCategory.MarketCode);
        // Parent is a String, so it travels under ParentCode with putString rather than putInt.
        parentBundle.putString("ParentCode", selectedCategory.Parent);

        intent.putExtras(codeBundle);
        intent.putExtras(marketCodeBundle);
        intent.putExtras(groupCodeBundle);
        intent.putExtras(parentBundle);
        intent.putExtras(titleBundle);

        this.context.startActivity(intent);
    }
}
