package ir.belletro.shopapp.activity;

class FilterToggleScrollRunnable implements Runnable {
    final FilterToggleClickListener listener;

    FilterToggleScrollRunnable(FilterToggleClickListener filtertoggleclicklistener) {
        listener = filtertoggleclicklistener;
    }

    /**
     * Brings the model list back to its first row.
     */
    @Override
    public void run() {
        listener.activity.modelListView.scrollToPosition(0);
    }
}
