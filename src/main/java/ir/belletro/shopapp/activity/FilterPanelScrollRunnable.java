/*
 * Task posted by FilterPanelToggleListener after the filter panel expands; it scrolls the results
 * list to its first item.
 */
package ir.belletro.shopapp.activity;

class FilterPanelScrollRunnable implements Runnable {
    final FilterPanelToggleListener listener;

    FilterPanelScrollRunnable(FilterPanelToggleListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.modelListView.scrollToPosition(0);
    }
}
