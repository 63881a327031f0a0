/*
 * Keeps a model checkbox, its ItemModel status and the adapter's filter in step. Checking adds the
 * model's ModelCode at the bound position, unchecking removes it, and the listener is told either
 * way.
 */
package ir.belletro.shopapp.controller;

import android.widget.CompoundButton;

import ir.belletro.shopapp.entity.ItemModel;

class ModelCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final GridItemModelAdapter adapter;
    final ItemModel model;
    final int position;


    ModelCheckedListener(GridItemModelAdapter adapter, ItemModel model, int position) {
        this.adapter = adapter;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The status is set first, so it matches the box before the filter changes.
        model.setStatus(isChecked);
        if (isChecked) {
            adapter.filter.setAddModel(position, adapter.models.get(position).ModelCode);
        } else {
            adapter.filter.setRemoveModel(position);
        }
        adapter.listener.onItemSelect(position);
    }
}
