/*
 * Reloads the filter search results whenever an item is selected, ignoring the position and using
 * the application context.
 */
package ir.belletro.shopapp.activity;

class FilterItemListener implements onItemListener {

    final FilterSearchActivity activity;

    FilterItemListener(FilterSearchActivity act) {
        activity = act;
    }

    @Override
    public void onItemSelect(int position) {
        activity.loadData(activity.getApplicationContext());
    }
}
