/*
 * Lists param group entries as rows of the compare screen, using each entry's Type as the
 * RecyclerView view type. Type 1 inflates a group header layout and Type 2 a param layout; both
 * layouts must contain column_data_title, which is bound to the entry's Title. A Type other than 1
 * or 2 leaves the view null, and creating the holder then fails.
 */
package ir.belletro.shopapp.controller;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.belletro.shopapp.R;
import ir.belletro.shopapp.entity.Item;
import ir.belletro.shopapp.entity.Param;
import ir.belletro.shopapp.entity.ParamGroupClass;

import java.util.List;

public class GridCompareParamAdapter extends RecyclerView.Adapter<GridCompareParamAdapter.GridParamViewHolder> {

  Context context;
  List<ParamGroupClass> paramGroups;
  List<Param> params;
  List<Item> items;

  /**
   * Compared with ParamGroupClass.Type values; getItemViewType returns Type unchanged, so these
   * constants must match the data.
   */
  public final int Type_ParamGroup = 1;
  public final int Type_Param = 2;

  public GridCompareParamAdapter(Context applicationContext, List<ParamGroupClass> paramGroups, List<Param> params, List<Item> selectedItems) {
    this.context = applicationContext;
    this.paramGroups = paramGroups;
    this.params = params;
    this.items = selectedItems;
  }

  @Override
  public int getItemCount() {
    return paramGroups.size();
  }

  @Override
  public int getItemViewType(int position) {
    // The raw Type becomes the view type that onCreateViewHolder receives as i.
    return paramGroups.get(position).Type;
  }

  @Override
  public void onBindViewHolder(GridParamViewHolder gridParamViewHolder, int position) {
    ParamGroupClass p = paramGroups.get(position);

    // Headers and params bind the same way; only the inflated layout differs.
    gridParamViewHolder.titleText.setText(p.Title);
  }

  @Override
  public GridParamViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    View v = null;
    switch (i) {
      case Type_ParamGroup:
        v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.column_compare_paramgroup, viewGroup, false);
        break;
      case Type_Param:
        v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.column_compare_param, viewGroup, false);
        break;
    }
    GridParamViewHolder vh = new GridParamViewHolder(v);
    return vh;
  }

  public class GridParamViewHolder extends RecyclerView.ViewHolder {

    TextView titleText;

    public GridParamViewHolder(View itemView) {
      super(itemView);
      titleText = (TextView) itemView.findViewById(R.id.column_data_title);
    }

  }

}
