/*
 * Fills one column of param values for a single item in the compare grid, usually given the list
 * that GridCompareAdapter.filterParamGroups builds for that item. Type 2 rows show their Value,
 * passed through StringManager.correctHtmlContent, in a gray bordered box. All other rows, such as
 * Type 1 headers, show a single space in a dark bordered box. Drawables come from MyApplication's
 * context because the adapter keeps no context.
 */
package ir.belletro.shopapp.controller;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.belletro.shopapp.R;
import ir.belletro.shopapp.entity.ParamGroupClass;
import ir.belletro.shopapp.helper.StringManager;
import ir.belletro.shopapp.network.MyApplication;

import java.util.List;

public class GridItemParamAdapter extends RecyclerView.Adapter<GridItemParamAdapter.GridParamViewHolder> {

  List<ParamGroupClass> paramGroups;
  public final int Type_Param = 2;
/**
 * Code of the item whose column this is; a Type 2 row's value is shown only if its ItemCode
 * matches.
 */
long itemCode;

  public GridItemParamAdapter(List<ParamGroupClass> paramGroups, long code) {
    this.paramGroups = paramGroups;
    this.itemCode = code;
  }

  @Override
  public int getItemCount() {
    return paramGroups.size();
  }

  @Override
  public void onBindViewHolder(GridParamViewHolder gridParamViewHolder, int position) {
    ParamGroupClass p = paramGroups.get(position);
    if(p.Type == Type_Param) {
      // With a list from filterParamGroups, every Type 2 row carries this code. For a row that
      // does not match, the text is not set and keeps what the reused holder showed.
      if(itemCode == p.ItemCode)
      gridParamViewHolder.valueText.setText(StringManager.correctHtmlContent(p.Value));
      // Outside the if, so every Type 2 row gets the gray border whether or not its code matched.
      gridParamViewHolder.valueText.setBackground(ContextCompat.getDrawable(MyApplication.getAppContext(), R.drawable.layout_box_border_gray));

    }
    else {
      gridParamViewHolder.valueText.setBackground(ContextCompat.getDrawable(MyApplication.getAppContext(), R.drawable.layout_box_border_dark));
      // Headers show a single space and a dark border instead of a value.
      gridParamViewHolder.valueText.setText(" ");
    }
  }

  @Override
  public GridParamViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    // Every row, header or value, uses the same layout; only the background and text differ.
    View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.column_param_value, viewGroup, false);
    GridParamViewHolder vh = new GridParamViewHolder(v);
    return vh;
  }

  public class GridParamViewHolder extends RecyclerView.ViewHolder {

    TextView valueText;

    public GridParamViewHolder(View itemView) {
      super(itemView);
      valueText = (TextView) itemView.findViewById(R.id.column_data_value);
    }

  }

}
