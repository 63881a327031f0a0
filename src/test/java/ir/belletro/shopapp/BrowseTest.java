/*
 * Robolectric tests for browsing: the main page's home and category tabs, a category's showcase,
 * the four list screens and the special-offer countdown, plus how screens behave when the shop
 * server is down or has no items. The static helpers here are shared with BrowseDetailTest: they
 * lay a window out so a RecyclerView position has a bound holder, wait until an adapter has rows,
 * pop and check the next started intent, and read texts, bitmaps, countdowns and an adapter's
 * private list. Tests that stop the inherited server field restart it in finally blocks, so later
 * tests find it running.
 */
package ir.belletro.shopapp;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.Tricks.InfinitePagerAdapter;
import com.daimajia.slider.library.Tricks.ViewPagerEx;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import ir.belletro.shopapp.activity.CategoryShowcaseActivity;
import ir.belletro.shopapp.activity.CompareActivity;
import ir.belletro.shopapp.activity.DetailActivity;
import ir.belletro.shopapp.activity.MainPageActivity;
import ir.belletro.shopapp.activity.NewItemActivity;
import ir.belletro.shopapp.activity.SearchActivity;
import ir.belletro.shopapp.activity.SpecialOfferActivity;
import ir.belletro.shopapp.activity.TopSoldActivity;
import ir.belletro.shopapp.activity.TopVisitedActivity;
import ir.belletro.shopapp.entity.MarketCategoryClass;
import ir.belletro.shopapp.entity.User;
import ir.belletro.shopapp.network.VolleySinglton;
import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browsing: the home and category tabs, a category's showcase and the four list screens. */
public class BrowseTest extends ShopTest {
    /**
     * The order of the four list screens matches the home tab's four see-all buttons, so index i
     * of one lines up with index i of the other.
     */
    static final List<Class<? extends Activity>> LISTS =
            Arrays.asList(NewItemActivity.class, TopSoldActivity.class, TopVisitedActivity.class, SpecialOfferActivity.class);

    /** Lays the screen out so the list's rows exist, and returns the row at this position. */
    static View row(RecyclerView list, int position) {
        // Scrolling first makes the following layout bind the wanted position even when it lies
        // below the first screenful.
        list.scrollToPosition(position);
        View root = list.getRootView();
        // Measuring and laying out the whole window at exactly 480 by 800 pixels makes the
        // RecyclerView create and bind holders for the positions that fit after the scroll.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // A null holder means the position was not laid out, and the message names it.
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /**
     * Lays the row out first, then clicks the child with viewId inside it.
     */
    static void click(RecyclerView list, int position, int viewId) {
        row(list, position).findViewById(viewId).performClick();
    }

    /**
     * The view must be a TextView; any other type fails with a ClassCastException.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches the whole window from its decor view.
     */
    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The list once the screen's request has filled it. */
    static RecyclerView filled(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // A list counts as filled once an adapter is set and has at least one row; the resource
        // entry name goes into the label, so a timeout says which list never filled.
        waitFor("the list " + activity.getResources().getResourceEntryName(id), () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** The screen this one asked to start, without starting it. */
    static Intent started(Activity from, Class<?> type) {
        // getNextStartedActivity removes the intent from Robolectric's queue without launching
        // anything, so consecutive calls see consecutive starts.
        Intent next = shadowOf(from).getNextStartedActivity();
        // No start at all and a start of a different class both fail, with the expected class's
        // simple name in the message.
        assertTrue("no start of " + type.getSimpleName(), next != null && next.getComponent().getClassName().equals(type.getName()));
        return next;
    }

    /** The list a screen handed its adapter (the adapter's own field of that name). */
    @SuppressWarnings("unchecked")
    static <T> List<T> entries(RecyclerView list, String field) throws Exception {
        // getDeclaredField looks only in the adapter's own class, not its superclasses;
        // setAccessible lets a private field be read, and the unchecked cast trusts the caller's
        // element type.
        Field entries = list.getAdapter().getClass().getDeclaredField(field);
        entries.setAccessible(true);
        return (List<T>) entries.get(list.getAdapter());
    }

    /** The bitmap a picture shows, or null. */
    static Bitmap bitmap(ImageView picture) {
        // Any drawable that is set must be a BitmapDrawable, or the cast throws.
        return picture.getDrawable() == null ? null : ((BitmapDrawable) picture.getDrawable()).getBitmap();
    }

    /** The countdown an offer's row shows, in seconds. */
    static int secondsLeft(View row) {
        // Parses the hour, minute and second labels and sums them, e.g. 01, 02, 03 gives 3600 +
        // 120 + 3 = 3723.
        return Integer.parseInt(text(row, R.id.timer_label_hour)) * 3600 + Integer.parseInt(text(row, R.id.timer_label_minute)) * 60
                + Integer.parseInt(text(row, R.id.timer_label_seconds));
    }

    /**
     * Builds a showcase intent for the given category code and ParentCode; GroupCode and
     * MarketCode are fixed at 1 and Title at t.
     */
    static Intent category(int code, String parent) {
        return new Intent().putExtra("Code", code).putExtra("GroupCode", 1).putExtra("MarketCode", 1).putExtra("ParentCode", parent).putExtra("Title", "t");
    }

    /**
     * Checks the home tab's slider, lists and offer countdown, every control that opens another
     * screen, and that a reload on resume keeps the slide count.
     */
    @Test
    public void homeTabShowsTheShowcaseAndOpensItsScreens() throws Exception {
        ActivityController<MainPageActivity> controller = Robolectric.buildActivity(MainPageActivity.class).setup();
        MainPageActivity main = controller.get();
        RecyclerView newItems = filled(main, R.id.showcase_list_newitems);
        SliderLayout slider = main.findViewById(R.id.showcase_slider);
        assertTrue(slider.getCurrentSlider().getUrl().startsWith(getString(R.string.imageUrl) + "/userimages/slide-"));
        InfinitePagerAdapter slides = (InfinitePagerAdapter) ((ViewPagerEx) slider.findViewById(com.daimajia.slider.library.R.id.daimajia_slider_viewpager)).getAdapter();
        // The real slide count, not the infinite adapter's count, is kept for the comparison after
        // the reload.
        int count = slides.getRealCount();
        RecyclerView specials = filled(main, R.id.showcase_list_specialoffers);
        assertEquals(3, specials.getAdapter().getItemCount());
        int left = secondsLeft(row(specials, 0));
        // The first offer's countdown must be positive and at most 720 minutes, i.e. 43,200
        // seconds.
        assertTrue(left > 0 && left <= 720 * 60);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Three seconds of main-looper time must lower the countdown by three, with one second of
        // delta for a tick on the boundary.
        assertEquals(left - 3, secondsLeft(row(specials, 0)), 1);
        assertTrue(filled(main, R.id.showcase_list_topsold).getAdapter().getItemCount() > 0);
        assertTrue(filled(main, R.id.showcase_list_topvisited).getAdapter().getItemCount() > 0);
        assertEquals(7, filled(main, R.id.showcase_list_categories).getAdapter().getItemCount());
        assertEquals("تلویزیون هوشمند ال‌جی ۵۵ اینچ", text(row(newItems, 0), R.id.column_grid_title));
        click(newItems, 0, R.id.column_grid_item_picture);
        assertEquals(1010L, started(main, DetailActivity.class).getLongExtra("ItemCode", 0));
        click(specials, 0, R.id.column_grid_lin);
        assertEquals(1001L, started(main, DetailActivity.class).getLongExtra("ItemCode", 0));
        int[] all = {R.id.showcase_button_all_newitems, R.id.showcase_button_all_topsold, R.id.showcase_button_all_topvisited, R.id.showcase_button_all_specials};
        for (int i = 0; i < all.length; i++) {
            main.findViewById(all[i]).performClick();
            // The see-all buttons are in the order of LISTS, so button i must start screen i.
            started(main, LISTS.get(i));
        }
        // Category row 1 carries code 2, so the showcase it starts has Code 2.
        click(main.findViewById(R.id.showcase_list_categories), 1, R.id.column_categorylist_button);
        assertEquals(2, started(main, CategoryShowcaseActivity.class).getIntExtra("Code", 0));
        // The tile's title is read first and must match the Title extra of the showcase it starts,
        // whichever category the tile holds.
        String tile = text(main, R.id.showcase_topctg1_title);
        main.findViewById(R.id.showcase_topctg1_layout).performClick();
        assertEquals(tile, started(main, CategoryShowcaseActivity.class).getStringExtra("Title"));
        main.findViewById(R.id.button_compare).performClick();
        started(main, CompareActivity.class);
        // The old adapter is kept so the wait can tell when the reload has set a new one.
        RecyclerView.Adapter<?> before = newItems.getAdapter();
        controller.pause().resume(); // the home tab loads again on each resume: its slides are not added twice
        waitFor("the home tab's reload", () -> newItems.getAdapter() != before);
        assertEquals(count, slides.getRealCount());
    }

    @Test
    public void everyTopCategoryCanBeATile() {
        // seven top categories for six tiles: over the loads each of them, the last too, takes a tile
        ActivityController<MainPageActivity> controller = Robolectric.buildActivity(MainPageActivity.class).setup();
        MainPageActivity main = controller.get();
        filled(main, R.id.showcase_list_newitems);
        boolean shown = false;
        // Up to ten reloads are tried, and the loop stops at the first one in which any tile shows
        // the last category's title.
        for (int load = 0; load < 10 && !shown; load++) {
            controller.pause().resume();
            // Idling runs the tasks posted by the resume before the tile titles are read.
            shadowOf(Looper.getMainLooper()).idle();
            for (int tile : new int[]{R.id.showcase_topctg1_title, R.id.showcase_topctg2_title, R.id.showcase_topctg3_title,
                    R.id.showcase_topctg4_title, R.id.showcase_topctg5_title, R.id.showcase_topctg6_title}) {
                // shown is OR-ed over all six tiles and all loads, so one match anywhere is
                // enough.
                shown |= text(main, tile).equals("کیف و کفش");
            }
        }
        assertTrue("the last category never took a tile", shown);
    }

    /**
     * Detaches the first offer row just before local noon and again just before local midnight,
     * reattaches it just after, and checks that the countdown then shows about one second less.
     */
    @Test
    public void offerCountdownKeepsItsTimeWhenDetachedAcrossNoonOrMidnight() throws Exception {
        SpecialOfferActivity screen = Robolectric.buildActivity(SpecialOfferActivity.class).setup().get();
        RecyclerView offers = filled(screen, R.id.recycle);
        row(offers, 0);
        // row(offers, 0) above laid the list out; the holder is kept so the same row is detached
        // and reattached.
        RecyclerView.ViewHolder holder = offers.findViewHolderForAdapterPosition(0);
        TimeZone zone = TimeZone.getDefault();
        // Each instant is milliseconds after midnight: 43199700 is 11:59:59.7 and 86399700 is
        // 23:59:59.7.
        for (long instant : new long[]{43199700L, 86399700L}) {
            int left = secondsLeft(holder.itemView);
            try {
                // a zone where it is now 11:59:59.7 (then 23:59:59.7), so the row is detached before noon (midnight)
                // and attached after it
                long offset = Math.floorMod(instant - System.currentTimeMillis(), 86400000L);
                // Offsets over twelve hours are used as negative ones so the zone stays within 12
                // hours of UTC; for example 20 h becomes -4 h. SimpleTimeZone takes the offset as
                // int milliseconds.
                TimeZone.setDefault(new SimpleTimeZone((int) (offset > 43200000L ? offset - 86400000L : offset), "clock"));
                offers.getAdapter().onViewDetachedFromWindow(holder);
                // Sleeping 600 ms of real time moves the wall clock from 0.3 s before noon or
                // midnight to 0.3 s after it.
                Thread.sleep(600);
                offers.getAdapter().onViewAttachedToWindow(holder);
                // Idling runs what the reattached row posted, so its labels are current when read.
                shadowOf(Looper.getMainLooper()).idle();
            } finally {
                // The default zone is restored even if a step throws, so other tests keep the
                // original zone.
                TimeZone.setDefault(zone);
            }
            // About one second has passed, so the countdown must read one less, with one second of
            // delta.
            assertEquals(left - 1, secondsLeft(holder.itemView), 1);
        }
    }

    /**
     * A holder bound to a category whose picture has to be fetched, then rebound to another
     * category, must still show the second category's picture after the first answer arrives.
     */
    @Test
    public void aCategoryPictureAnsweredLateDoesNotCoverTheRowShownSince() throws Exception {
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        // Tab index 3 is the category tab.
        main.getTabManager().selectTab(3);
        RecyclerView list = filled(main, R.id.categorylist_categories);
        List<MarketCategoryClass> entries = entries(list, "items");
        int first = 0;
        // Finds the first pair of neighbouring entries of Type 2, the view type whose holder has
        // the picture used below; with no such pair the loop runs off the list and get throws.
        while (entries.get(first).Type != 2 || entries.get(first + 1).Type != 2) {
            first++;
        }
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 2);
        ImageView picture = holder.itemView.findViewById(R.id.column_data_picture);
        // Binding first + 1 and waiting for its bitmap gives the bitmap the holder must still show
        // at the end.
        adapter.bindViewHolder(holder, first + 1);
        waitFor("the picture", () -> bitmap(picture) != null);
        Bitmap shown = bitmap(picture);
        // the holder shows a category whose picture is still on its way, then the next one again
        String late = entries.get(first).Picture += "?late";
        adapter.bindViewHolder(holder, first);
        adapter.bindViewHolder(holder, first + 1);
        // Once the image loader has cached the late URL at size 0 by 0, its answer has arrived;
        // the 300 ms idle then runs any delivery posted to the main thread.
        waitFor("the late picture", () -> VolleySinglton.getInstance().getImageLoader().isCached(late, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // assertSame checks that the very bitmap object of the second entry is still shown.
        assertSame(shown, bitmap(picture));
    }

    /**
     * The category tab lists ten rows of markets and categories, and clicking row 1's title opens
     * a showcase with five items.
     */
    @Test
    public void categoryTabListsMarketsWithTheirCategories() throws Exception {
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        main.getTabManager().selectTab(3);
        RecyclerView list = filled(main, R.id.categorylist_categories);
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("کالای دیجیتال", text(row(list, 0), R.id.column_data_title));
        assertEquals("لوازم خانگی", text(row(list, 4), R.id.column_data_title));
        click(list, 1, R.id.column_data_title);
        CategoryShowcaseActivity showcase = follow(main, CategoryShowcaseActivity.class);
        assertEquals(5, filled(showcase, R.id.showcase_container_items).getAdapter().getItemCount());
    }

    /**
     * The showcase of category 1 under parent 0 has five items and two subcategories; opening
     * subcategory 1 gives two items with the no-data message hidden.
     */
    @Test
    public void categoryShowcaseShowsItemsAndSubCategories() throws Exception {
        CategoryShowcaseActivity showcase = Robolectric.buildActivity(CategoryShowcaseActivity.class, category(1, "0")).setup().get();
        RecyclerView items = filled(showcase, R.id.showcase_container_items), subs = filled(showcase, R.id.showcase_list_subcategories);
        assertEquals(5, items.getAdapter().getItemCount());
        assertEquals(2, subs.getAdapter().getItemCount());
        assertEquals("لوازم جانبی موبایل", text(row(subs, 1), R.id.column_categorylist_button));
        click(items, 0, R.id.column_grid_item_picture);
        assertEquals(1001L, started(showcase, DetailActivity.class).getLongExtra("ItemCode", 0));
        click(subs, 1, R.id.column_categorylist_button);
        CategoryShowcaseActivity sub = follow(showcase, CategoryShowcaseActivity.class);
        assertEquals(2, filled(sub, R.id.showcase_container_items).getAdapter().getItemCount());
        assertEquals(View.GONE, sub.findViewById(R.id.showcase_no_data).getVisibility());
    }

    /**
     * For each list screen, signed in: adding row 0 to the basket sets the badge to the basket
     * size, row 0 opens its detail, and the search item and compare action view start their
     * screens.
     */
    @Test
    public void listScreensShowTheirItemsAndMenus() throws Exception {
        signIn(newUserName("lists"));
        for (Class<? extends Activity> type : LISTS) {
            Activity screen = Robolectric.buildActivity(type).setup().get();
            RecyclerView list = filled(screen, R.id.recycle);
            boolean offer = type == SpecialOfferActivity.class;
            click(list, 0, R.id.column_grid_compare);
            assertEquals(String.valueOf(User.getInstance().CompareBasket.size()), text(screen, R.id.menu_badge));
            // Special-offer rows take the click on their whole layout rather than on the picture.
            click(list, 0, offer ? R.id.column_grid_lin : R.id.column_grid_item_picture);
            long code = started(screen, DetailActivity.class).getLongExtra("ItemCode", 0);
            // The detail opened for row 0 is the item just added, so the basket holds its code.
            assertTrue(User.getInstance().CompareBasket.contains(String.valueOf(code)));
            shadowOf(screen).clickMenuItem(R.id.action_search);
            started(screen, SearchActivity.class);
            ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_compare).getActionView().performClick();
            started(screen, CompareActivity.class);
        }
    }

    /**
     * Signed out, the compare button only shows the not-signed-in toast; signed in, the first
     * click adds item 1010 and the second only reports that it is already there.
     */
    @Test
    public void compareBasketAddsAnItemOnceAndOnlyForASignedInUser() throws Exception {
        NewItemActivity screen = Robolectric.buildActivity(NewItemActivity.class).setup().get();
        RecyclerView list = filled(screen, R.id.recycle);
        click(list, 0, R.id.column_grid_compare);
        assertEquals(getString(R.string.profile_notauth_desc), ShadowToast.getTextOfLatestToast());
        assertTrue(User.getInstance().CompareBasket.isEmpty());
        signIn(newUserName("compare"));
        click(list, 0, R.id.column_grid_compare);
        assertEquals(getString(R.string.compare_item_has_added), ShadowToast.getTextOfLatestToast());
        click(list, 0, R.id.column_grid_compare);
        assertEquals(getString(R.string.compare_item_exist), ShadowToast.getTextOfLatestToast());
        // After two adds the basket holds 1010 exactly once, and the badge shows 1.
        assertEquals(Arrays.asList("1010"), User.getInstance().CompareBasket);
        assertEquals("1", text(screen, R.id.menu_badge));
    }

    /**
     * Category 41 under parent 4 has no items, so its showcase shows the no-data message; then
     * each list screen, served a catalogue whose item list is empty, must show its nothing-found
     * message instead of the list.
     */
    @Test
    public void emptyListsShowTheirMessages() throws Exception {
        CategoryShowcaseActivity showcase = Robolectric.buildActivity(CategoryShowcaseActivity.class, category(41, "4")).setup().get();
        TextView noData = showcase.findViewById(R.id.showcase_no_data);
        waitFor("the no-data message", () -> noData.getVisibility() == View.VISIBLE);
        assertEquals(getString(R.string.showcase_no_data), noData.getText().toString());
        // the stand-in again, on a catalogue without items
        Path folder = Files.createTempDirectory("shop-empty");
        // Only the items key is replaced by an empty JSON array; the other keys stay, and the
        // checkout data is copied unchanged.
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/shop-data.json")), StandardCharsets.UTF_8));
        Files.write(folder.resolve("shop-data.json"), data.put("items", new JSONArray()).toString().getBytes(StandardCharsets.UTF_8));
        Files.copy(Paths.get("stubs/server/checkout-data.json"), folder.resolve("checkout-data.json"));
        // The regular server is stopped, and a ShopServer with the same address and key is started
        // while shop.data names the temporary folder, so screens reach it without other changes.
        server.stop();
        System.setProperty("shop.data", folder.toString());
        ShopServer empty = new ShopServer(server.address, server.key);
        empty.start();
        try {
            for (Class<? extends Activity> type : LISTS) {
                Activity screen = Robolectric.buildActivity(type).setup().get();
                TextView message = screen.findViewById(R.id.txt_nothing_found);
                waitFor("the nothing-found message", () -> screen.findViewById(R.id.layout_nothing_found).getVisibility() == View.VISIBLE);
                assertEquals(getString(R.string.message_nothing_found), message.getText().toString());
                assertEquals(View.GONE, screen.findViewById(R.id.recycle).getVisibility());
            }
        } finally {
            // Stops the empty server, clears the property and restarts the regular server whatever
            // the assertions did.
            empty.stop();
            System.clearProperty("shop.data");
            server.start();
        }
    }

    /**
     * For each screen the server is down while it loads, so a retry dialog appears; with the
     * server back, the dialog's positive button must load the screen's list.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void retryDialogWhenTheServerIsDownThenRetryLoads() throws Exception {
        // Item 1002 is put in the basket so the compare screen has something to load.
        signIn(newUserName("retry")).CompareBasket.add("1002");
        Object[][] screens = {{DetailActivity.class, new Intent().putExtra("ItemCode", 1002L), R.id.detail_list_gallery},
                {CompareActivity.class, null, R.id.compare_items_list}, {NewItemActivity.class, null, R.id.recycle}, {TopSoldActivity.class, null, R.id.recycle},
                {TopVisitedActivity.class, null, R.id.recycle}, {SpecialOfferActivity.class, null, R.id.recycle},
                {CategoryShowcaseActivity.class, category(22, "2"), R.id.showcase_container_items}};
        for (Object[] screen : screens) {
            // The latest dialog is recorded so the wait requires a new dialog rather than one left
            // by the previous screen.
            android.app.Dialog before = ShadowDialog.getLatestDialog();
            server.stop();
            Activity activity;
            try {
                activity = Robolectric.buildActivity((Class<Activity>) screen[0], (Intent) screen[1]).setup().get();
                waitFor("the retry dialog", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
            } finally {
                // The server comes back before retry is pressed, and also when the dialog never
                // appears.
                server.start();
            }
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // screen[2] is the list that must fill after the retry.
            filled(activity, (Integer) screen[2]);
        }
    }

    /**
     * Each screen is finished before setup while the server is down; after all their requests
     * fail, no dialog may have been shown.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void aScreenClosedBeforeItsRequestFailsShowsNoDialog() throws Exception {
        Object[][] screens = {{DetailActivity.class, new Intent().putExtra("ItemCode", 1002L)}, {NewItemActivity.class, null},
                {TopSoldActivity.class, null}, {TopVisitedActivity.class, null}, {SpecialOfferActivity.class, null},
                {CategoryShowcaseActivity.class, category(22, "2")}, {CompareActivity.class, null}};
        signIn(newUserName("gone")).CompareBasket.add("1002");
        int[] finished = {0};
        // The listener counts finished requests in a one-element array, which the lambda is able
        // to change.
        RequestQueue.RequestFinishedListener<Object> done = request -> finished[0]++;
        VolleySinglton.getInstance().getRequestQueue().addRequestFinishedListener(done);
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        server.stop();
        try {
            for (Object[] screen : screens) {
                int count = finished[0];
                // closed before its answer can arrive
                ActivityController<Activity> closed = Robolectric.buildActivity((Class<Activity>) screen[0], (Intent) screen[1]);
                // finish() is called before setup, so the activity is already finishing when its
                // request is sent.
                closed.get().finish();
                closed.setup();
                // Waiting for the counter to pass its earlier value ensures this screen's request
                // has ended before the next screen is built.
                waitFor("the failed request", () -> finished[0] > count);
            }
        } finally {
            // The listener is removed and the server restarted even when a wait fails.
            VolleySinglton.getInstance().getRequestQueue().removeRequestFinishedListener(done);
            server.start();
        }
        // The latest dialog is still the one from before these screens, so none of them showed a
        // dialog.
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    /**
     * Reads a string resource from the Robolectric application.
     */
    static String getString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
