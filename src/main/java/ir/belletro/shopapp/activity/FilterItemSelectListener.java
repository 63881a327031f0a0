/*
 * Reloads FilterSearchActivity's data through loadData each time an item is selected.
 */
package ir.belletro.shopapp.activity;

class FilterItemSelectListener implements onItemListener {

    final FilterSearchActivity activity;

    FilterItemSelectListener(FilterSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelect(int id) {
        // The selected id is not used.
        activity.loadData(activity.getApplicationContext());
    }
}
