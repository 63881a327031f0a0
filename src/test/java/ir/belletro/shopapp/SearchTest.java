/*
 * Drives the search screens in Robolectric against the shop server and reads back what they show.
 * searchScreen opens the word screen from the main page's toolbar. results then presses search and
 * waits until no counted search request is in flight and the progress view is hidden. reload
 * applies one change on the result screen and waits until the result list's adapter has been
 * replaced and then left alone, while rows and titles bind every adapter position into a fresh
 * view holder so the tests read each row's text whether or not it is on screen. The filter field
 * is the instance the screens write, so its fields and URL can be checked after the UI acts.
 */
package ir.belletro.shopapp;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.RequestQueue;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import ir.belletro.shopapp.activity.CompareActivity;
import ir.belletro.shopapp.activity.DetailActivity;
import ir.belletro.shopapp.activity.FilterSearchActivity;
import ir.belletro.shopapp.activity.MainPageActivity;
import ir.belletro.shopapp.activity.SearchActivity;
import ir.belletro.shopapp.network.SearchFilterSingleton;
import ir.belletro.shopapp.network.VolleySinglton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search: the word screen, the result screen with its filters and sort, and the filter URL they send. */
public class SearchTest extends ShopTest {
    /**
     * The instance getInstance gives, which the app writes too: after Enter on the word screen its
     * Word holds the typed word, so the tests that set its fields start with clearFilters.
     */
    private final SearchFilterSingleton filter = SearchFilterSingleton.getInstance();

    /** Opens SearchActivity from the main page's toolbar and types the word. */
    private SearchActivity searchScreen(String word) {
        // setup takes the activity through create, start and resume, so the toolbar menu exists
        // for clickMenuItem; follow then asserts that the asked-for intent names SearchActivity
        // and builds that screen from it.
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_search);
        SearchActivity search = follow(main, SearchActivity.class);
        ((EditText) search.findViewById(R.id.search_searchtext)).setText(word);
        return search;
    }

    /**
     * Searches the word with the search button and waits for the result screen's answers (the sort spinner's first
     * selection sends the search once more as the screen opens).
     */
    private FilterSearchActivity results(String word) {
        // Count of showcase search requests in flight: queued adds 1 and finished takes 1 away, so
        // the button's search and the sort spinner's read 2, then 1, then 0 once both answers are
        // back.
        AtomicInteger open = new AtomicInteger();
        RequestQueue.RequestEventListener counter = (request, event) -> {
            // Only search URLs are counted, so other requests made while the screen loads neither
            // hold nor end the wait.
            if (request.getUrl().contains("showcase_search_url"))
                open.addAndGet(event == RequestQueue.RequestEvent.REQUEST_QUEUED ? 1 : event == RequestQueue.RequestEvent.REQUEST_FINISHED ? -1 : 0);
        };
        // Registered before the click; otherwise the first search's queued event would be missed
        // and its finish would leave the count below 0.
        VolleySinglton.getInstance().getRequestQueue().addRequestEventListener(counter);
        SearchActivity search = searchScreen(word);
        search.findViewById(R.id.img_search_button).performClick();
        FilterSearchActivity results = follow(search, FilterSearchActivity.class);
        // The counter alone reads 0 before the result screen has queued anything, so the progress
        // view must also be hidden.
        waitFor("the results", () -> open.get() == 0 && results.findViewById(R.id.search_progress).getVisibility() == View.GONE);
        // Taken off the shared queue so it stops counting during later calls and tests.
        VolleySinglton.getInstance().getRequestQueue().removeRequestEventListener(counter);
        return results;
    }

    /** Runs one change on the result screen and waits for the reload it sends. */
    private static List<String> reload(FilterSearchActivity results, Runnable change) {
        RecyclerView list = results.findViewById(R.id.search_itemListView);
        // A different adapter object marks that the reload has arrived; if the screen kept the
        // same adapter this wait would time out.
        RecyclerView.Adapter<?> before = list.getAdapter();
        change.run();
        waitFor("the reload", () -> list.getAdapter() != before);
        // an answer still on its way (the screen may search twice) would replace this one: wait until the list settles
        RecyclerView.Adapter<?>[] last = {list.getAdapter()};
        // The clock restarts at each adapter change and the wait ends only after 400 ms without
        // one: a new adapter at 0 ms and another at 300 ms end it after about 700 ms.
        long[] since = {System.currentTimeMillis()};
        waitFor("the list to settle", () -> {
            if (list.getAdapter() != last[0]) {
                last[0] = list.getAdapter();
                since[0] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - since[0] > 400;
        });
        return titles(list, R.id.column_grid_title);
    }

    /** The rows of a list as its adapter makes them. */
    @SuppressWarnings("unchecked")
    private static List<View> rows(RecyclerView list) {
        // Cast so createViewHolder and bindViewHolder accept a plain ViewHolder; the loop
        // condition turns a missing adapter into an empty list.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        List<View> rows = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            // Each position gets its own holder, built and bound outside the RecyclerView's
            // layout, so rows off screen are included and the click listeners bound on them still
            // fire, as the detail test needs.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(holder.itemView);
        }
        return rows;
    }

    /**
     * Reads the text view with the given id in each row; the model list's rows are check boxes,
     * whose label is read the same way.
     */
    private static List<String> titles(RecyclerView list, int textId) {
        List<String> titles = new ArrayList<>();
        for (View row : rows(list)) {
            titles.add(((TextView) row.findViewById(textId)).getText().toString());
        }
        return titles;
    }

    private static String text(FilterSearchActivity results, int id) {
        return ((TextView) results.findViewById(id)).getText().toString();
    }

    @Test
    public void enterSearchesTheWordOnceWithFiltersCleared() {
        filter.clearFilters();
        // Set to a non-empty value first, so the assertion below shows that the Enter search
        // emptied it.
        filter.Sort = "PriceASC";
        SearchActivity search = searchScreen("galaxy a54");
        EditText field = search.findViewById(R.id.search_searchtext);
        // Both halves of one key press are sent; the check for a second start below catches a
        // search fired on each half.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // The space in "galaxy a54" becomes a hyphen in the stored word.
        assertEquals("galaxy-a54", filter.Word);
        assertEquals("", filter.Sort);
        follow(search, FilterSearchActivity.class);
        // follow already took the first start, so any further queued start would be a second
        // search.
        assertNull("a second start", shadowOf(search).getNextStartedActivity());
        search.findViewById(R.id.btn_back_img).performClick();
        assertTrue(search.isFinishing());
    }

    @Test
    public void anEmptyWordShowsTheToastAndOpensNothing() {
        // With an empty word the button and Enter (only its down event here) each show the toast,
        // hence a count of 2, and neither starts a screen.
        SearchActivity search = searchScreen("");
        search.findViewById(R.id.img_search_button).performClick();
        ((EditText) search.findViewById(R.id.search_searchtext)).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void theResultShowsTheFoundItemsTheirCountAndTheFilters() throws Exception {
        FilterSearchActivity results = results("samsung");
        screenshot(results, "search-1-results");
        RecyclerView list = results.findViewById(R.id.search_itemListView);
        assertEquals(Arrays.asList("گوشی سامسونگ گلکسی A54", "شارژر سریع سامسونگ ۲۵ وات", "ساعت هوشمند سامسونگ Galaxy Watch 5"),
                titles(list, R.id.column_grid_title));
        assertEquals("تعداد نتایج: 3", text(results, R.id.search_resultcount));
        // The three found items offer five colours and one model, Samsung; the price bounds are
        // shown with thousands separators.
        assertEquals(5, ((RecyclerView) results.findViewById(R.id.recycle_color)).getAdapter().getItemCount());
        assertEquals(Arrays.asList("سامسونگ"), titles(results.findViewById(R.id.recycle_model), R.id.chb_item_model));
        assertEquals("520,000", text(results, R.id.text_min));
        assertEquals("16,650,000", text(results, R.id.text_max));
        assertEquals(View.GONE, results.findViewById(R.id.layout_nothing_found).getVisibility());
        // The toolbar title is the word as it was typed.
        assertEquals("samsung", results.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void aWordThatFindsNothingShowsTheMessage() {
        FilterSearchActivity results = results("nothing-like-this");
        assertEquals(View.VISIBLE, results.findViewById(R.id.layout_nothing_found).getVisibility());
        assertEquals("موردی یافت نشد", text(results, R.id.txt_nothing_found));
        // The list still has an adapter, with no items, when nothing is found.
        assertEquals(0, ((RecyclerView) results.findViewById(R.id.search_itemListView)).getAdapter().getItemCount());
    }

    @Test
    public void eachFilterReloadsTheResultWithItAppliedOnThePanel() throws Exception {
        FilterSearchActivity results = results("گوشی");
        List<String> both = Arrays.asList("گوشی سامسونگ گلکسی A54", "گوشی شیائومی ردمی نوت ۱۲");
        assertEquals(both, titles(results.findViewById(R.id.search_itemListView), R.id.column_grid_title));
        results.findViewById(R.id.search_filter_label).performClick();
        // Advances the main looper's clock by 2 s so the opened panel is laid out and its rows
        // have sizes, which the height assertion checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screenshot(results, "search-2-filters");
        // colours 1 2 3 4 8 6 in the items' order: blue (4) is only the Xiaomi's; models Samsung, Xiaomi, Apple
        View blue = ((RecyclerView) results.findViewById(R.id.recycle_color)).findViewHolderForAdapterPosition(3).itemView
                .findViewById(R.id.column_color_view_color);
        // The model row's item view is itself the check box.
        CheckBox samsung = (CheckBox) ((RecyclerView) results.findViewById(R.id.recycle_model)).findViewHolderForAdapterPosition(0).itemView;
        assertTrue("the model boxes are on the open panel", samsung.getHeight() > 0);
        // Filters combine: blue alone leaves the Xiaomi, adding Samsung leaves nothing, a second
        // blue click takes blue off and leaves the Samsung, and unchecking Samsung brings both
        // back.
        assertEquals(Arrays.asList("گوشی شیائومی ردمی نوت ۱۲"), reload(results, blue::performClick));
        assertEquals("تعداد نتایج: 1", text(results, R.id.search_resultcount));
        assertEquals(Arrays.asList(), reload(results, () -> samsung.setChecked(true)));
        assertEquals(View.VISIBLE, results.findViewById(R.id.layout_nothing_found).getVisibility());
        assertEquals(Arrays.asList("گوشی سامسونگ گلکسی A54"), reload(results, blue::performClick));
        assertEquals(View.GONE, results.findViewById(R.id.layout_nothing_found).getVisibility());
        assertEquals(both, reload(results, () -> samsung.setChecked(false)));
        CheckBox unavailable = results.findViewById(R.id.product_finish_checkbox);
        // Including unavailable items adds one to the two found; unchecking it gives the same two
        // back.
        assertEquals(3, reload(results, () -> unavailable.setChecked(true)).size());
        assertEquals(both, reload(results, () -> unavailable.setChecked(false)));
        Spinner sort = results.findViewById(R.id.spr_sort);
        // Sort positions 1 and 4 put the Xiaomi first while 2 and 3 keep the Samsung first;
        // position 4, chosen last, is the one the query below names DateDESC.
        assertEquals(Arrays.asList(both.get(1), both.get(0)), reload(results, () -> sort.setSelection(1)));
        assertEquals(both, reload(results, () -> sort.setSelection(2)));
        assertEquals(both, reload(results, () -> sort.setSelection(3)));
        assertEquals(Arrays.asList(both.get(1), both.get(0)), reload(results, () -> sort.setSelection(4)));
        // the low thumb released at a tenth of 9,310,000..42,000,000: above the Xiaomi, below the Samsung
        View bar = results.findViewById(R.id.rangeSeekbar1);
        float x = bar.getWidth() * 0.1f, y = bar.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        assertEquals(Arrays.asList("گوشی سامسونگ گلکسی A54"), reload(results, () -> {
            bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        }));
        String query = filter.getUrlFilterSearch();
        // pmin=1\d{7} takes any value from 10,000,000 to 19,999,999, so pixel rounding doesn't
        // matter: a tenth of the 32,690,000 span above 9,310,000 is about 12,579,000. Unchecked
        // colours and models leave no c or m part.
        assertTrue(query, query.matches("&w=[^&]+&s=DateDESC&UnAvailable=0&pmin=1\\d{7}&pmax=42000000"));
        // The arrow closes the filter panel, which is gone once the clock has moved on.
        results.findViewById(R.id.ic_arrow_up_down).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, results.findViewById(R.id.filter_layout).getVisibility());
    }

    @Test
    public void anItemOpensItsDetailAndTheMenuOpensSearchAndCompare() {
        FilterSearchActivity results = results("samsung");
        // The picture in the first bound row opens the detail screen.
        rows(results.findViewById(R.id.search_itemListView)).get(0).findViewById(R.id.column_grid_item_picture).performClick();
        assertEquals(DetailActivity.class.getName(), shadowOf(results).getNextStartedActivity().getComponent().getClassName());
        // follow consumes the search start, so the next start read below is the compare screen's.
        shadowOf(results).clickMenuItem(R.id.action_search);
        follow(results, SearchActivity.class);
        ((Toolbar) results.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_compare).getActionView().performClick();
        assertEquals(CompareActivity.class.getName(), shadowOf(results).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theFilterUrlCarriesTheWordAndEachFilterSet() {
        filter.clearFilters();
        filter.Word = "red-shoe";
        // With only the word set, the URL is the w part alone.
        assertEquals("&w=red-shoe", filter.getUrlFilterSearch());
        filter.Sort = "DateDESC";
        filter.UnAvailable = "1";
        filter.PriceMin = "1000";
        filter.PriceMax = "5000";
        filter.Colors = new ArrayList<>(Arrays.asList(0, 3, 0, 5));
        filter.Models = new ArrayList<>(Arrays.asList(7, 0));
        // Parts come in the order w, s, UnAvailable, pmin, pmax, c, m, and zeros in the colour and
        // model lists are left out: 0,3,0,5 gives c=3,5 and 7,0 gives m=7.
        assertEquals("&w=red-shoe&s=DateDESC&UnAvailable=1&pmin=1000&pmax=5000&c=3,5&m=7", filter.getUrlFilterSearch());
        filter.PriceMin = "0";
        filter.PriceMax = "100";
        filter.Colors = new ArrayList<>(Arrays.asList(0, 0));
        filter.Models = new ArrayList<>(Arrays.asList(0));
        // With PriceMin 0 and PriceMax 100 neither price part appears, and lists holding only
        // zeros give no c or m part.
        assertEquals("&w=red-shoe&s=DateDESC&UnAvailable=1", filter.getUrlFilterSearch());
    }
}
