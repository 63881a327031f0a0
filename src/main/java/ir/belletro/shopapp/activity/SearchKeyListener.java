/*
 * Starts a search when enter is pressed in the text field, with the same steps as the search
 * button.
 */
package ir.belletro.shopapp.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import ir.belletro.shopapp.network.SearchFilterSingleton;

class SearchKeyListener implements View.OnKeyListener {

    final SearchActivity activity;
    final SearchFilterSingleton singleton;

    SearchKeyListener(SearchActivity act, SearchFilterSingleton singleton) {
        activity = act;
        this.singleton = singleton;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // The enter key starts the search, on its key down only (its key up would search again)
        if ((KeyEvent.KEYCODE_ENTER == keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
            activity.word = activity.searchText.getText().toString().replace(" ", "-");
            // An empty field shows a short toast and falls through to return false; spaces are
            // replaced by hyphens as with the button.
            if (activity.word.length() > 0) {
                singleton.clearFilters();
                singleton.Word = activity.searchText.getText().toString().replace(" ", "-");
                //..........go to FilterSearchActivity
                Intent intent = new Intent(activity, FilterSearchActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                // The event is consumed only when a search actually starts.
                return true;
            } else
            {
                Toast.makeText(activity, "\u06a9\u0644\u0645\u0647 \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u062e\u0648\u062f \u0631\u0627 \u0628\u0646\u0648\u06cc\u0633\u06cc\u062f", Toast.LENGTH_SHORT).show();
            }
        }
        // Returning false for every other key lets the EditText handle normal typing.
        return false;
    }
}
