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

/**
 * Shows one button per Category. A tap opens CategoryShowcaseActivity for that category.
 */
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
            // The listener is set once per holder, and the position is resolved only when the
            // button is clicked.
            this.button.setOnClickListener(new ShowcaseCategoryClickListener(this, ShowcaseCategoryAdapter.this));
        }
    }

    /**
     * position comes from the click listener and must fall within categories.
     */
    final void openCategory(int position) {

        Category selectedCategory = this.categories.get(position);

        Intent intent = new Intent(this.context, CategoryShowcaseActivity.class);

        Bundle b1 = new Bundle();
        Bundle b2 = new Bundle();
        Bundle b3 = new Bundle();
        Bundle b4 = new Bundle();
        Bundle b5 = new Bundle();

        b1.putInt("Code", selectedCategory.Code);
        b5.putString("Title", selectedCategory.Title);
        b2.putInt("GroupCode", selectedCategory.GroupCode);
        b3.putInt("MarketCode", selectedCategory.MarketCode);
        b4.putString("ParentCode", selectedCategory.Parent);

        // putExtras merges each bundle into the intent. Since the five keys all differ, the order
        // of these calls does not matter.
        intent.putExtras(b1);
        intent.putExtras(b3);
        intent.putExtras(b2);
        intent.putExtras(b4);
        intent.putExtras(b5);

        this.context.startActivity(intent);
    }
}
