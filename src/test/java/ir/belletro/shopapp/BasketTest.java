/*
 * Robolectric tests of the basket against a local server, grouped as jobs a user does, rules that
 * BasketManager keeps, and helpers. add puts lines in a user's basket straight at the server and
 * basket reads them back; both go through ask, which appends the encrypted user name to the
 * address and parses the JSON answer. The screens' texts are then compared with that answer. row
 * waits for a bound row while advancing the main looper, lines waits for a visible list of an
 * exact size, and awaitToast waits for a given toast; toasts are reset before each awaited action
 * so an older matching toast cannot end the wait.
 */
package ir.belletro.shopapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;

import ir.belletro.shopapp.activity.CompareActivity;
import ir.belletro.shopapp.activity.DetailActivity;
import ir.belletro.shopapp.activity.LoginActivity;
import ir.belletro.shopapp.activity.MainPageActivity;
import ir.belletro.shopapp.activity.SendWayActivity;
import ir.belletro.shopapp.dialog.ShoppingCardQuantityDialog;
import ir.belletro.shopapp.entity.User;
import ir.belletro.shopapp.helper.BasketManager;
import ir.belletro.shopapp.helper.SecurityManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The basket: adds from the detail screen and the cards, the basket tab, quantity, delete and the tab's badge. */
public class BasketTest extends ShopTest {
    /**
     * The application context supplies strings and builds the detail intent independently of any
     * activity under test.
     */
    private static final Context APP = RuntimeEnvironment.getApplication();

    // --- jobs ---

    @Test
    public void detailAddsTheChosenColourWarrantyAndSizeThenOpensTheBasket() throws Exception {
        String name = signIn(newUserName("detail")).UserName;
        Intent open = new Intent(APP, DetailActivity.class).putExtra("ItemCode", 1001L);
        // Opens item 1001 through its ItemCode extra.
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, open).setup().get();
        RecyclerView colours = detail.findViewById(R.id.detail_recycler_color);
        RadioGroup warranties = detail.findViewById(R.id.detail_radiogroup_garanty);
        waitFor("the colours", () -> colours.getAdapter() != null && colours.getAdapter().getItemCount() == 3);
        // The colour list must show three colours; this extra idle lets the option views finish
        // laying out before they are clicked.
        idle(200);
        row(colours, 1).findViewById(R.id.column_color_container_select).performClick(); // colour 1 (the most stocked, 2, comes first)
        // Radio buttons are found by id, so warranty 2 and size 1 are picked here.
        warranties.findViewById(2).performClick();
        ((RadioGroup) detail.findViewById(R.id.detail_radiogroup_size)).findViewById(1).performClick();
        detail.findViewById(R.id.detail_button_addtocard).performClick();
        awaitToast(R.string.basketmanager_additem_addmessage);
        // The server's copy of the line supplies the expected texts and codes.
        JSONObject line = basket(name).getJSONArray("ShopCard").getJSONObject(0);
        idle(500);
        MainPageActivity main = follow(detail, MainPageActivity.class);
        // Adding opens the main page on the basket tab, position 2, with one line.
        RecyclerView lines = lines(main, 1);
        assertEquals(2, main.getTabManager().getCurrentTabPosition());
        assertEquals(line.getString("Color") + line.getString("Warranty") + line.getString("Size"),
                text(row(lines, 0), R.id.shoppingcard_item_color) + text(row(lines, 0), R.id.shoppingcard_item_warranty) + text(row(lines, 0), R.id.shoppingcard_item_size));
        // Colour row 1 gives code 1, warranty button 2 gives code 2 and size button 1 gives code
        // 1, hence 1/2/1.
        assertEquals("1/2/1", line.getInt("ColorCode") + "/" + line.getInt("WarantyCode") + "/" + line.getInt("SizeCode"));
        assertEquals("1", text(main, R.id.tab_badge));
    }

    @Test
    public void cardsAddTheirItemOnceAndRefuseItemsThatCannotBeBought() throws Exception {
        String name = signIn(newUserName("cards")).UserName;
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        RecyclerView newItems = main.findViewById(R.id.showcase_list_newitems);
        RecyclerView offers = main.findViewById(R.id.showcase_list_specialoffers);
        waitFor("the showcase", () -> offers.getAdapter() != null && offers.getAdapter().getItemCount() > 0);
        addFrom(row(newItems, 0).findViewById(R.id.column_grid_item_addtocard), R.string.basketmanager_additem_statefaild); // 1010, state 4
        addFrom(row(newItems, 1).findViewById(R.id.column_grid_item_addtocard), R.string.basketmanager_additem_addmessage); // 1005
        // The refused item leaves the badge at 1 after the first success.
        assertEquals("1", text(main, R.id.tab_badge));
        addFrom(row(newItems, 1).findViewById(R.id.column_grid_item_addtocard), R.string.basket_item_exist);
        addFrom(row(offers, 0).findViewById(R.id.column_grid_item_addtocard), R.string.basketmanager_additem_addmessage); // 1001
        assertEquals("2", text(main, R.id.tab_badge));
        // a tap while the rows are being bound again adds nothing
        View add = row(newItems, 1).findViewById(R.id.column_grid_item_addtocard);
        newItems.getAdapter().notifyDataSetChanged();
        add.performClick();
        // Item 1013 is put in the compare list so the compare screen shows one card to add from.
        User.getInstance().CompareBasket.add("1013");
        CompareActivity compare = Robolectric.buildActivity(CompareActivity.class).setup().get();
        RecyclerView compared = compare.findViewById(R.id.compare_items_list);
        waitFor("the compare card", () -> compared.getAdapter() != null && compared.getAdapter().getItemCount() == 1);
        add = row(compared, 0).findViewById(R.id.compare_button_addtocard);
        // As on the showcase, a tap on a button taken before rebinding must add nothing; only the
        // fresh row's tap adds.
        compared.getAdapter().notifyDataSetChanged();
        add.performClick();
        addFrom(row(compared, 0).findViewById(R.id.compare_button_addtocard), R.string.basketmanager_additem_addmessage);
        // Three lines at the server, 1005, 1001 and 1013, show that the two stale taps and the
        // repeat added nothing.
        assertEquals(3, server.desk.basketQuantity(name));
    }

    @Test
    public void basketTabListsTheLinesWithTheirSumAndCompletesTheOrder() throws Exception {
        String name = signIn(newUserName("tab")).UserName;
        // Two lines go in at the server before the main page exists, so the tab's first load shows
        // both.
        add(name, 1001, 1, 1, 1);
        add(name, 1004, 0, 0, 0);
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        main.getTabManager().selectTab(2);
        RecyclerView lines = lines(main, 2);
        JSONObject basket = basket(name);
        // The sum label shows the server's SumPrice text unchanged.
        assertEquals(basket.getString("SumPrice"), text(main, R.id.shoppingcard_label_sum));
        JSONObject first = basket.getJSONArray("ShopCard").getJSONObject(0);
        View row = row(lines, 0);
        // The title, old price, unit price and total of the first row must match the server's
        // first line, compared as one string.
        assertEquals(first.getString("Title") + first.getString("OldPrice") + first.getString("OriginalPrice") + first.getString("TotalPrice"),
                text(row, R.id.shoppingcard_item_title) + text(row, R.id.shoppingcard_item_oldprice) + text(row, R.id.shoppingcard_item_price) + text(row, R.id.shoppingcard_item_totalprice));
        assertEquals("2", text(main, R.id.tab_badge));
        // With lines present, completing the order starts SendWayActivity.
        main.findViewById(R.id.shoppingcard_button_completeorder).performClick();
        assertEquals(SendWayActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void basketLoadsWhenReachedBySwipeFromANeighbourOrFromTheDrawer() throws Exception {
        String name = signIn(newUserName("ways")).UserName;
        add(name, 1001, 0, 0, 0);
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.container);
        // Showing page 3 and then moving to 2 reaches the basket from a neighbour, and it must
        // load its one line.
        pager.setCurrentItem(3);
        idle(500);
        pager.setCurrentItem(2);
        lines(main, 1);
        pager.setCurrentItem(4);
        idle(500);
        // A second line is added at the server while another page shows; the drawer's basket item
        // must then load it, giving two lines.
        add(name, 1004, 0, 0, 0);
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_basket));
        lines(main, 2);
    }

    @Test
    public void signedOutTheBasketTabAsksForLoginOnceThenShowsTheEmptyBasket() throws Exception {
        ActivityController<MainPageActivity> controller = Robolectric.buildActivity(MainPageActivity.class).setup();
        MainPageActivity main = controller.get();
        // Signed out, the basket tab starts the login screen, and backing out of it cancels the
        // login.
        main.getTabManager().selectTab(2);
        LoginActivity login = follow(main, LoginActivity.class);
        login.onBackPressed();
        // Returning to the main page must not ask for login again, and must leave the empty-basket
        // view in place with no badge.
        controller.pause().stop().restart().start().resume();
        idle(100);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(View.VISIBLE, main.findViewById(R.id.shoppingcard_container_emptybasket).getVisibility());
        assertEquals(APP.getString(R.string.shoppingcard_label_emptybasket), text(main, R.id.shoppingcard_message));
        assertEquals(View.GONE, main.findViewById(R.id.tab_badge).getVisibility());
    }

    @Test
    public void quantityDialogSavesTheChosenQuantityAndRedrawsTheTotals() throws Exception {
        String name = signIn(newUserName("qty")).UserName;
        add(name, 1004, 0, 0, 0);
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        main.getTabManager().selectTab(2);
        RecyclerView lines = lines(main, 1);
        AppCompatSpinner spinner = openQuantity(lines);
        // The spinner offers 20 quantities starting at 1, so position 2 below is quantity 3.
        assertEquals(20, spinner.getCount());
        assertEquals("1", spinner.getSelectedItem());
        spinner.setSelection(2);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_shoppingcard_save).performClick();
        // The row redraws once the server has saved the new quantity; its total and the sum must
        // then match the server.
        waitFor("the new quantity", () -> "3".equals(text(row(lines, 0), R.id.shoppingcard_item_quantity)));
        JSONObject basket = basket(name);
        assertEquals(basket.getJSONArray("ShopCard").getJSONObject(0).getString("TotalPrice"), text(row(lines, 0), R.id.shoppingcard_item_totalprice));
        assertEquals(basket.getString("SumPrice"), text(main, R.id.shoppingcard_label_sum));
    }

    @Test
    public void deleteRemovesTheLineAndRedrawsTheBasketAndItsBadge() throws Exception {
        String name = signIn(newUserName("del")).UserName;
        add(name, 1001, 0, 0, 0);
        add(name, 1004, 0, 0, 0);
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        main.getTabManager().selectTab(2);
        RecyclerView lines = lines(main, 2);
        // a tap that lands while the lines are being bound again deletes nothing
        View delete = row(lines, 0).findViewById(R.id.shoppingcard_button_delete);
        lines.getAdapter().notifyDataSetChanged();
        delete.performClick();
        // The reset after the stale tap keeps any toast it caused from ending the wait for the
        // real delete's message.
        ShadowToast.reset();
        row(lines, 0).findViewById(R.id.shoppingcard_button_delete).performClick();
        awaitToast(R.string.basketmanager_delitem_delmessage);
        lines(main, 1);
        // One line is left and the badge reads 1.
        assertEquals("1", text(main, R.id.tab_badge));
        row(lines, 0).findViewById(R.id.shoppingcard_button_delete).performClick();
        waitFor("the empty basket", () -> main.findViewById(R.id.shoppingcard_container_emptybasket).getVisibility() == View.VISIBLE);
        // Deleting the last line shows the empty container and hides the badge, and the server
        // holds no lines.
        assertEquals(View.GONE, main.findViewById(R.id.tab_badge).getVisibility());
        assertEquals(0, server.desk.basketQuantity(name));
    }

    // --- rules ---

    @Test
    public void addRefusesSignedOutUnbuyableAndDuplicateLinesButAddsAnotherSize() throws Exception {
        Activity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        // BasketManager is used directly on a main page, so each rule's toast can be checked
        // without going through the screens.
        BasketManager manager = new BasketManager(main);
        manager.addToBasket(1001, "1", 1, 1, 1);
        // Signed out, the add is refused with the not-signed-in message.
        assertEquals(APP.getString(R.string.profile_notauth_desc), ShadowToast.getTextOfLatestToast());
        String name = signIn(newUserName("rules")).UserName;
        // With the state argument 3, the add is refused with the state message and adds nothing.
        manager.addToBasket(1007, "3", 0, 0, 0);
        assertEquals(APP.getString(R.string.basketmanager_additem_statefaild), ShadowToast.getTextOfLatestToast());
        addWith(manager, 1001, 1, 1, 1, R.string.basketmanager_additem_addmessage);
        // Repeats of 1001 are refused as already present, both with the same codes and with all
        // zeros; only size 2 is added, as a second line.
        addWith(manager, 1001, 1, 1, 1, R.string.basket_item_exist);
        addWith(manager, 1001, 0, 0, 0, R.string.basket_item_exist);
        addWith(manager, 1001, 1, 1, 2, R.string.basketmanager_additem_addmessage);
        addWith(manager, 1003, 0, 0, 0, R.string.basketmanager_additem_addfaild); // out of stock: the server refuses it
        // Two lines, 1001 in sizes 1 and 2, at the server and in the user's count.
        assertEquals(2, server.desk.basketQuantity(name));
        assertEquals(2, User.getInstance().BasketCount);
    }

    @Test
    public void failedDeleteAndUpdateShowTheirMessagesAndKeepTheLine() throws Exception {
        String name = signIn(newUserName("fail")).UserName;
        add(name, 1004, 0, 0, 0);
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        main.getTabManager().selectTab(2);
        RecyclerView lines = lines(main, 1);
        // With the server down, both actions fail; the finally block restarts it for later tests.
        server.stop();
        try {
            ShadowToast.reset();
            row(lines, 0).findViewById(R.id.shoppingcard_button_delete).performClick();
            awaitToast(R.string.basketmanager_delitem_delfaild);
            // Position 1 asks for quantity 2.
            openQuantity(lines).setSelection(1);
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_shoppingcard_save).performClick();
            awaitToast(R.string.basketmanager_updateitem_updatefaild);
        } finally {
            server.start();
        }
        // The line survives the failed delete and keeps quantity 1 after the failed update.
        assertEquals(1, lines.getAdapter().getItemCount());
        assertEquals("1", text(row(lines, 0), R.id.shoppingcard_item_quantity));
    }

    // --- helpers ---

    private static void idle(long millis) {
        // Advances the main looper's clock by this much, running the tasks that fall due in that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static View row(RecyclerView list, int position) {
        // Each check advances 20 ms so layout and binding can happen between checks.
        waitFor("row " + position, () -> {
            idle(20);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Object in, int id) {
        // Accepts an activity or a view to search within.
        View view = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    /** The basket tab's list once it shows this many lines. */
    private static RecyclerView lines(MainPageActivity main, int count) {
        waitFor(count + " basket lines", () -> {
            RecyclerView list = main.findViewById(R.id.shoppingcard_container_itemlist);
            // The count must match exactly, so a wait for one line keeps waiting while two still
            // show.
            return list != null && list.getVisibility() == View.VISIBLE && list.getAdapter() != null && list.getAdapter().getItemCount() == count;
        });
        return main.findViewById(R.id.shoppingcard_container_itemlist);
    }

    private static void awaitToast(int message) {
        // Compares only the latest toast, which is why callers reset the shadow first.
        waitFor(APP.getString(message), () -> APP.getString(message).equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void addFrom(View button, int message) {
        // Reset first, so a toast from an earlier add cannot match.
        ShadowToast.reset();
        button.performClick();
        awaitToast(message);
    }

    private static void addWith(BasketManager manager, long item, int colour, int warranty, int size, int message) {
        ShadowToast.reset();
        manager.addToBasket(item, "1", colour, warranty, size);
        awaitToast(message);
    }

    private static AppCompatSpinner openQuantity(RecyclerView lines) {
        row(lines, 0).findViewById(R.id.shoppingcard_button_quantity).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The quantity button must open a ShoppingCardQuantityDialog that is showing.
        assertTrue(dialog instanceof ShoppingCardQuantityDialog && dialog.isShowing());
        return dialog.findViewById(R.id.dialog_shoppingcard_quantity);
    }

    /** Puts a line in the user's basket at the server, as the add request does. */
    private static void add(String user, int item, int colour, int warranty, int size) throws Exception {
        // The codes are appended to the add address as ic, cc, wc and sc, and a State of 0 counts
        // as success.
        JSONObject answer = ask(APP.getString(R.string.shoppingcard_add) + "&ic=" + item + "&cc=" + colour + "&wc=" + warranty + "&sc=" + size, user);
        assertEquals(0, answer.getInt("State"));
    }

    private static JSONObject basket(String user) throws Exception {
        return ask(APP.getString(R.string.shoppingcard_url), user);
    }

    private static JSONObject ask(String url, String user) throws Exception {
        // The user name is encrypted with the app's key string and appended as the usr parameter.
        String address = url + "&usr=" + SecurityManager.encryptString(user, APP.getString(R.string.encrypt_key));
        // Both the stream and the scanner close once the answer is read, and the \A delimiter
        // yields the whole body.
        try (InputStream in = new URL(address).openStream(); Scanner all = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A")) {
            return new JSONObject(all.next());
        }
    }
}
