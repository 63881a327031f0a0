/*
 * Starts a search from the button tap: checks the word, resets the shared filters and opens the
 * filter search screen.
 */
package ir.belletro.shopapp.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import ir.belletro.shopapp.network.SearchFilterSingleton;

class SearchClickListener implements View.OnClickListener {
    final SearchActivity activity;
    final SearchFilterSingleton singleton;

    SearchClickListener(SearchActivity act, SearchFilterSingleton singleton) {
        activity = act;
        this.singleton = singleton;
    }

    @Override
    public void onClick(View v) {
        // Spaces become hyphens, e.g. "red shoes" becomes "red-shoes"; only an empty field fails
        // the length check, since a lone space still yields "-".
        activity.word = activity.searchText.getText().toString().replace(" ", "-");
        if (activity.word.length() > 0) {
            // Filters from an earlier search are cleared before the new word is set.
            singleton.clearFilters();
            singleton.Word = activity.searchText.getText().toString().replace(" ", "-");
            //..........go to FilterSearchActivity
            Intent intent = new Intent(activity, FilterSearchActivity.class);
            // CLEAR_TOP finishes any activities above an existing filter search screen in the task
            // and brings it forward.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } else
        {
            Toast.makeText(activity, "\u06a9\u0644\u0645\u0647 \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u062e\u0648\u062f \u0631\u0627 \u0628\u0646\u0648\u06cc\u0633\u06cc\u062f", Toast.LENGTH_SHORT).show();
        }
    }
}
