/*
 * Runs 300 ms after FilterToggleClickListener expands the filter panel, and scrolls the results
 * list back to position 0.
 */
package ir.belletro.shopapp.activity;

class FilterToggleScrollRunnable implements Runnable {
    final FilterToggleClickListener listener;

    FilterToggleScrollRunnable(FilterToggleClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.modelListView.scrollToPosition(0);
    }
}
