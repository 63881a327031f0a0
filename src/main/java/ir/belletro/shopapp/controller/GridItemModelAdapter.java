/*
 * Shows item models as a list of checkboxes labelled with each model's Title and checked as
 * model.getStatus() returns. Each bind attaches a ModelCheckedListener holding this adapter, the
 * model and its position. The constructor keeps a listener from the caller and takes the
 * SearchFilterSingleton instance when the adapter is created.
 */
package ir.belletro.shopapp.controller;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import ir.belletro.shopapp.R;
import ir.belletro.shopapp.activity.onItemListener;
import ir.belletro.shopapp.entity.ItemModel;
import ir.belletro.shopapp.network.SearchFilterSingleton;

import java.util.ArrayList;

public class GridItemModelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  ArrayList<ItemModel> models;
  SearchFilterSingleton filter;
  /**
   * Listener supplied by the caller; it is final and kept for the adapter's lifetime.
   */
  final onItemListener listener;
  Context context;

  public GridItemModelAdapter(Context context, ArrayList<ItemModel> arrayList, onItemListener listener) {
    this.context = context;
    models = arrayList;
    this.listener = listener;
    // The singleton is fetched once here, not on each bind.
    filter = SearchFilterSingleton.getInstance();
  }

  @Override
  public int getItemCount() {
    return models.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

    ViewHolder holder = (ViewHolder)viewHolder;
    ItemModel model = models.get(i);
    holder.checkBox.setText(models.get(i).Title);
    // setChecked fires the attached listener, so the old one is removed first. Without this, a
    // reused checkbox would report the new model's state to the listener of the model it showed
    // before.
    holder.checkBox.setOnCheckedChangeListener(null);
    holder.checkBox.setChecked(model.getStatus());
    // A new listener is attached only after the state is set, holding this bind's model and
    // position.
    holder.checkBox.setOnCheckedChangeListener(new ModelCheckedListener(this, model, i));

  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.column_item_model, viewGroup, false);
    return new ViewHolder(v);
  }

  /**
   * Static, so the holder keeps no reference to the adapter.
   */
  public static class ViewHolder extends RecyclerView.ViewHolder {

    private CheckBox checkBox;

    public ViewHolder(View view) {
      super(view);
      checkBox = (CheckBox) view.findViewById(R.id.chb_item_model);
    }

  }


}
