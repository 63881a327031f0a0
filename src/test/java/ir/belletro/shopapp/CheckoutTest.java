/*
 * Drives the checkout screens under Robolectric against the test server and checks both what each
 * screen shows and what the server then holds. Helpers set up the server through the same request
 * URLs the app uses, signed with the current user, and then write the checkout choices straight
 * into the shared OrderParams singleton. Tests build activities, follow the intents they start,
 * and poll view state until the background answers arrive. Order matters: `signIn` must run before
 * any `ask`, because every request carries the signed-in user's name.
 */
package ir.belletro.shopapp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ir.belletro.shopapp.activity.AddAddressActivity;
import ir.belletro.shopapp.activity.AddOrderActivity;
import ir.belletro.shopapp.activity.MainPageActivity;
import ir.belletro.shopapp.activity.MyAddressActivity;
import ir.belletro.shopapp.activity.OrderDetailActivity;
import ir.belletro.shopapp.activity.OrderHistoryActivity;
import ir.belletro.shopapp.activity.PayWayActivity;
import ir.belletro.shopapp.activity.SendWayActivity;
import ir.belletro.shopapp.activity.SplashActivity;
import ir.belletro.shopapp.entity.OrderDetail;
import ir.belletro.shopapp.entity.OrderParams;
import ir.belletro.shopapp.entity.User;
import ir.belletro.shopapp.fragment.PaymentFragment;
import ir.belletro.shopapp.helper.SecurityManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Checkout and orders: send way, addresses, pay way, placing the order, the bank page, order history and detail. */
public class CheckoutTest extends ShopTest {
    /**
     * State label expected on orders that were placed but not marked paid, both on the add-order
     * screen and in the history rows.
     */
    static final String SUBMITTED = "ثبت سفارش";
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same singleton the activities read and write, so tests can set or inspect the chosen
     * address, send way, time, pay way and coupon directly.
     */
    final OrderParams params = OrderParams.getInstance();

    /**
     * The instance is shared by every test, so choices left by one test would otherwise leak into
     * the next.
     */
    @Before
    public void clearChoices() {
        params.clear();
    }

    /** Asks the server as the signed-in user, as the app's requests do. */
    JSONObject ask(int url, String query) throws Exception {
        // Appends the query and an encrypted `usr` parameter to the URL held in the string
        // resource, fetches the page, and parses it as a JSON object; the user name is read at
        // call time, so the answer concerns whoever signed in last.
        return new JSONObject(read(app.getString(url) + query + "&usr="
                + SecurityManager.encryptString(User.getInstance().UserName, app.getString(R.string.encrypt_key))));
    }

    /**
     * Reads the whole body as UTF-8; try-with-resources closes the stream even when reading fails.
     * Used for JSON answers and for the bank page alike.
     */
    static String read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Adds an address (state 1, Tehran) for the signed-in user and returns its code. */
    int addAddress(String receiver) throws Exception {
        // The receiver is URL-encoded because it may hold spaces or non-ASCII letters; the other
        // fields are fixed values that the form's own checks would accept.
        return ask(R.string.address_add_url, "&rcv=" + URLEncoder.encode(receiver, "UTF-8")
                + "&cty=Karaj&tel=&mob=09121111111&cc=1&sc=1&pc=1234567890&ad=Street").getInt("AddressCode");
    }

    /** Puts the shirt (890,000, no discount) in the signed-in user's basket. */
    void addShirt() throws Exception {
        // Asserting State 0 here makes a failed basket add fail at its source rather than later on
        // an empty checkout screen.
        assertEquals(0, ask(R.string.shoppingcard_add, "&ic=1011&cc=0&wc=0&sc=0").getInt("State"));
    }

    /** Signs a new user up with an address and the shirt in the basket; the checkout's choices point at them. */
    void readyToOrder(int payWay) throws Exception {
        // Sign-in comes first because `addAddress` and `addShirt` go through `ask`, which signs
        // each request with the current user.
        signIn(newUserName("co"));
        params.AddressCode = addAddress("Reza");
        addShirt();
        params.SendWayCode = 1;
        params.SendTimeCode = 1;
        // Pay way 0 leaves the choice to the pay-way screen, which then picks code 1, as
        // `payWayShowsThePricesTakesTheChoiceAndAKnownCoupon` asserts.
        params.PayWayCode = payWay;
    }

    /** Places the basket as an order paid on delivery, straight at the server, and returns its code. */
    int orderAtTheServer() throws Exception {
        // Always sends pay way 2, send way 1 and time 1 whatever the params hold; only the address
        // comes from `params`.
        return ask(R.string.order_add_url, "&adr=" + params.AddressCode + "&snd=1&snt=1&pwc=2&se=").getInt("OrderCode");
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Waits until exactly `count` rows are laid out as children, so a list with more rows than
     * expected keeps the wait going as surely as one with fewer.
     */
    static RecyclerView rows(Activity activity, int id, int count) {
        RecyclerView list = activity.findViewById(id);
        waitFor(count + " rows", () -> list.getChildCount() == count);
        return list;
    }

    /** Clicks and waits for the answer that fills this label again. */
    static void clickAndWait(View button, TextView label) {
        // Emptying the label first stops old text from satisfying the wait before the new answer
        // has been written.
        label.setText("");
        button.performClick();
        waitFor("the answer", () -> label.getText().length() > 0);
    }

    /** Lets the screen draw its next frames (the clock stands still otherwise). */
    static void nextFrames() {
        // Runs the main looper's posted and delayed tasks that fall due within one second of
        // Robolectric time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static Intent started() {
        // Takes the intent off the application's queue, so each call returns the next started
        // activity, or null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    AddOrderActivity placeOrder() {
        // The `FromPayWay` extra marks the screen as opened from the pay-way step; `setup()` runs
        // it through create, start and resume.
        return Robolectric.buildActivity(AddOrderActivity.class,
                new Intent(app, AddOrderActivity.class).putExtra("FromPayWay", true)).setup().get();
    }

    @Test
    public void sendWayFromTheBasketShowsTheAddressAndTheWaysAndOpensPayWay() throws Exception {
        readyToOrder(0);
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class,
                new Intent(app, MainPageActivity.class).putExtra("toBasket", true)).setup().get();
        View complete = main.findViewById(R.id.shoppingcard_button_completeorder);
        // The basket loads in the background, so the complete button is only clicked once it is
        // shown.
        waitFor("the basket", complete::isShown);
        complete.performClick();
        SendWayActivity sendWay = follow(main, SendWayActivity.class);
        RecyclerView ways = rows(sendWay, R.id.sendway_recycler_sendways, 2);
        assertEquals("Reza", text(sendWay, R.id.myaddress_address_receiver));
        assertEquals("Karaj", text(sendWay, R.id.myaddress_address_scity));
        // The second send way's row has three times to offer.
        Spinner times = ways.getChildAt(1).findViewById(R.id.column_sendway_sendtimes);
        assertEquals(3, times.getCount());
        // A time is picked before this way is switched on, so the next assertions show that
        // switching on resets it to the way's first time.
        times.setSelection(1);
        nextFrames();
        ways.getChildAt(1).findViewById(R.id.column_sendway_switch).performClick();
        assertEquals(2, params.SendWayCode);
        // With position 0 giving code 2 and position 2 giving code 4, the time codes follow the
        // spinner's order.
        assertEquals("the way's first time", 2, params.SendTimeCode);
        nextFrames();
        assertEquals("the spinner shows the chosen time", 0, times.getSelectedItemPosition());
        // Switching on the second way must uncheck the first.
        assertFalse(((CompoundButton) ways.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.column_sendway_switch)).isChecked());
        times.setSelection(2);
        nextFrames();
        assertEquals(4, params.SendTimeCode);
        // Rebinding row 0 fires its spinner's listener; the assertion after it checks that this
        // does not overwrite the time chosen on the active way.
        ways.getAdapter().notifyItemChanged(0); // the first way's row drawn again: its spinner does not choose the time
        nextFrames();
        assertEquals(4, params.SendTimeCode);
        screenshot(sendWay, "7-sendway");
        sendWay.findViewById(R.id.sendway_button_completeorder).performClick();
        follow(sendWay, PayWayActivity.class);
    }

    @Test
    public void sendWayWithoutAnAddressWarnsAndAChosenAddressIsShown() throws Exception {
        signIn(newUserName("sel"));
        ActivityController<SendWayActivity> controller = Robolectric.buildActivity(SendWayActivity.class).setup();
        SendWayActivity sendWay = controller.get();
        rows(sendWay, R.id.sendway_recycler_sendways, 2);
        sendWay.findViewById(R.id.sendway_button_completeorder).performClick();
        // Without an address the button only shows a warning toast and starts nothing.
        assertEquals("لطفا آدرس را انتخاب کنید", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(sendWay).getNextStartedActivity());

        // Both addresses are added on the server only after the screen has loaded, so what follows
        // depends on the list screen reloading.
        addAddress("First");
        int second = addAddress("Second");
        sendWay.findViewById(R.id.sendway_button_chooseaddress).performClick();
        // Pausing the send-way screen mimics leaving it, so `resume()` below runs its reload the
        // way real navigation would.
        controller.pause();
        MyAddressActivity list = follow(sendWay, MyAddressActivity.class);
        View row = rows(list, R.id.myaddress_container_addresses, 2).getChildAt(1);
        // Opened for choosing, the list hides delete.
        assertEquals(View.GONE, row.findViewById(R.id.myaddress_button_delete).getVisibility());
        row.findViewById(R.id.myaddress_button_select).performClick();
        assertEquals(second, params.AddressCode);
        // Choosing a row stores its code and closes the list.
        assertTrue(list.isFinishing());
        controller.resume();
        // On resume the screen shows the newly chosen address.
        waitFor("the chosen address", () -> text(sendWay, R.id.myaddress_address_receiver).equals("Second"));
    }

    @Test
    public void myAddressesFromTheDrawerListDeleteAndOpenTheAddForm() throws Exception {
        signIn(newUserName("list"));
        addAddress("One");
        addAddress("Two");
        // Opened from the drawer, the list is in managing mode: select is hidden and delete is
        // offered.
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_myaddress, 0);
        MyAddressActivity list = follow(main, MyAddressActivity.class);
        RecyclerView rows = rows(list, R.id.myaddress_container_addresses, 2);
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.myaddress_button_select).getVisibility());
        rows.getChildAt(0).findViewById(R.id.myaddress_button_delete).performClick();
        waitFor("the list without One", () -> rows.getAdapter().getItemCount() == 1);
        assertEquals(app.getString(R.string.addaddress_delsucceed), ShadowToast.getTextOfLatestToast());
        // The server itself confirms the delete, not just the adapter.
        assertEquals(1, ask(R.string.address_list_url, "").getJSONArray("MyAddressList").length());
        list.findViewById(R.id.myaddress_button_add).performClick();
        follow(list, AddAddressActivity.class);
    }

    @Test
    public void addAddressRefusesEachBadFieldThenAddsRefreshesTheListAndCloses() throws Exception {
        signIn(newUserName("add"));
        // The server is stopped so that the form's states request fails; `finally` restarts it
        // even if the wait times out.
        server.stop();
        AddAddressActivity early;
        try {
            early = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
            waitFor("the states' failure", () -> ShadowToast.getTextOfLatestToast() != null);
        } finally {
            server.start();
        }
        ((TextView) early.findViewById(R.id.addaddress_postalcode)).setText("1234567890");
        ((TextView) early.findViewById(R.id.addaddress_address)).setText("Street 1");
        ((TextView) early.findViewById(R.id.addaddress_city)).setText("Shiraz");
        // The form is filled in but no state could be loaded, so submitting must refuse.
        early.findViewById(R.id.addaddress_submit).performClick();
        assertEquals("no state yet", app.getString(R.string.msg_faild_add), ShadowToast.getTextOfLatestToast());
        // Clearing the toast record stops this refusal from being mistaken for a later toast.
        ShadowToast.reset();
        // Opening the form from the list lets the test check that the list is refreshed after a
        // successful add.
        MyAddressActivity list = Robolectric.buildActivity(MyAddressActivity.class).setup().get();
        list.findViewById(R.id.myaddress_button_add).performClick();
        AddAddressActivity add = follow(list, AddAddressActivity.class);
        Spinner states = add.findViewById(R.id.addaddress_state);
        waitFor("the states", () -> states.getCount() == 5);
        // Name and mobile are prefilled from the signed-in user.
        assertEquals("Test User", text(add, R.id.addaddress_fullname));
        assertEquals("09120000000", text(add, R.id.addaddress_mobile));
        int[] fields = {R.id.addaddress_postalcode, R.id.addaddress_address, R.id.addaddress_city, R.id.addaddress_fullname, R.id.addaddress_mobile, R.id.addaddress_tel};
        String required = app.getString(R.string.error_field_required);
        // Rows come in pairs: field inputs, then the error each field must show after submit (null
        // means none). Empty input flags every field except the optional telephone; short postal
        // code, mobile and telephone are each flagged as invalid.
        String[][] refusals = {
                {"", "", "", "", "", ""}, {required, required, required, required, required, null},
                {"123", "Street 1", "Shiraz", "Ali", "0912", "12"},
                {app.getString(R.string.error_invalid_postalCode), null, null, null, app.getString(R.string.error_invalid_mobile), app.getString(R.string.error_invalid_tel)}};
        // Steps by two so that `r` is always an input row and `r + 1` its expected errors.
        for (int r = 0; r < refusals.length; r += 2) {
            for (int i = 0; i < fields.length; i++) {
                ((TextView) add.findViewById(fields[i])).setText(refusals[r][i]);
                ((TextView) add.findViewById(fields[i])).setError(null);
            }
            add.findViewById(R.id.addaddress_submit).performClick();
            for (int i = 0; i < fields.length; i++) {
                CharSequence error = ((TextView) add.findViewById(fields[i])).getError();
                assertEquals("field " + i, refusals[r + 1][i], error == null ? null : error.toString());
            }
        }
        ((TextView) add.findViewById(R.id.addaddress_postalcode)).setText("1234567890");
        ((TextView) add.findViewById(R.id.addaddress_mobile)).setText("09121234567");
        ((TextView) add.findViewById(R.id.addaddress_tel)).setText("");
        // Position 1 is the state whose name the list row shows below.
        states.setSelection(1);
        // A failed add must toast the failure and keep the form open so the user can try again.
        server.stop();
        try {
            add.findViewById(R.id.addaddress_submit).performClick();
            waitFor("the failure", () -> app.getString(R.string.msg_faild_add).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            server.start();
        }
        assertFalse(add.isFinishing());
        // Same form, same fields, server back up: this time the add goes through.
        add.findViewById(R.id.addaddress_submit).performClick();
        waitFor("the form to close", add::isFinishing);
        assertEquals(app.getString(R.string.addaddress_addsucceed), ShadowToast.getTextOfLatestToast());
        View row = rows(list, R.id.myaddress_container_addresses, 1).getChildAt(0);
        // The receiver is the full-name field, set to "Ali" by the last refusal round.
        assertEquals("Ali", text(row, R.id.myaddress_address_receiver));
        assertEquals("اصفهان", text(row, R.id.myaddress_address_city));
    }

    @Test
    public void payWayShowsThePricesTakesTheChoiceAndAKnownCoupon() throws Exception {
        readyToOrder(0);
        PayWayActivity pay = Robolectric.buildActivity(PayWayActivity.class).setup().get();
        rows(pay, R.id.payway_recycler_payways, 2);
        TextView total = pay.findViewById(R.id.payway_label_totalprice);
        // Item 890,000 plus send 150,000, with no club discount, gives the shown total of
        // 1,120,100.
        assertEquals("890,000", text(pay, R.id.payway_label_itemprice));
        assertEquals("150,000", text(pay, R.id.payway_label_sendprice));
        assertEquals("0", text(pay, R.id.payway_label_ganjdiscount));
        assertEquals("1,120,100", total.getText().toString());
        // The screen picked the first pay way on its own, since `readyToOrder(0)` left the choice
        // open.
        assertEquals(1, params.PayWayCode);

        View couponBox = pay.findViewById(R.id.payway_view_copoun);
        assertEquals(View.GONE, couponBox.getVisibility());
        pay.findViewById(R.id.payway_switch_havecopoun).performClick();
        assertEquals(View.VISIBLE, couponBox.getVisibility());
        TextView coupon = pay.findViewById(R.id.payway_text_copoun);
        coupon.setText("NOPE");
        // An unknown coupon is answered but leaves the total at 1,120,100.
        clickAndWait(pay.findViewById(R.id.payway_button_setcopoun), total);
        assertEquals("1,120,100", total.getText().toString());
        coupon.setText("OFF10");
        clickAndWait(pay.findViewById(R.id.payway_button_setcopoun), total);
        assertEquals("89,000", text(pay, R.id.payway_label_copoundiscount));
        // OFF10 gives a discount of 89,000 and brings the total from 1,120,100 down to 1,023,090.
        assertEquals("1,023,090", total.getText().toString());

        rows(pay, R.id.payway_recycler_payways, 2).getChildAt(1).findViewById(R.id.column_payway_switch).performClick();
        assertEquals(2, params.PayWayCode);
        pay.findViewById(R.id.payway_button_completeorder).performClick();
        Intent next = shadowOf(pay).getNextStartedActivity();
        assertEquals(AddOrderActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("FromPayWay", false));
        // The accepted coupon is kept in the params, where the add-order step reads it.
        assertEquals("OFF10", params.Copoun);
    }

    @Test
    public void anOrderPaidOnDeliveryIsShownSavedAndNotPlacedAgainOnReturn() throws Exception {
        readyToOrder(2);
        // The coupon is set directly, as the pay-way screen would leave it after accepting OFF10.
        params.Copoun = "OFF10";
        ActivityController<AddOrderActivity> controller = Robolectric.buildActivity(AddOrderActivity.class,
                new Intent(app, AddOrderActivity.class).putExtra("FromPayWay", true)).setup();
        AddOrderActivity order = controller.get();
        TextView code = order.findViewById(R.id.addorder_label_ordercode);
        waitFor("the order", () -> code.getText().length() > 0);
        rows(order, R.id.addorder_recycler_items, 1);
        assertEquals(SUBMITTED, text(order, R.id.payway_label_orderstate));
        assertEquals("1,023,090", text(order, R.id.payway_label_totalprice));
        // The placed order's code is saved in the OrderDetail singleton, which the next block
        // relies on to avoid ordering twice.
        assertEquals(Integer.parseInt(code.getText().toString()), OrderDetail.getInstance().orderCodeSaveed);
        // Placing the order empties the user's basket on the server.
        assertEquals(0, server.desk.basketQuantity(User.getInstance().UserName));
        screenshot(order, "7-addorder");

        // A new shirt in the basket gives a repeat order something to place; the history count
        // below proves none was placed.
        addShirt();
        code.setText("");
        // Resuming the screen reloads the saved order rather than placing a new one, so the server
        // still lists one order and the shirt stays in the basket.
        controller.pause().resume();
        waitFor("the order again", () -> code.getText().length() > 0);
        assertEquals(1, ask(R.string.order_history_url, "").getJSONArray("MOrderList").length());
        assertEquals(1, server.desk.basketQuantity(User.getInstance().UserName));
        assertEquals(SUBMITTED, text(order, R.id.payway_label_orderstate));

        order.findViewById(R.id.addorder_button_orderhistories).performClick();
        assertEquals(OrderHistoryActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());
        order.findViewById(R.id.addorder_button_shoppingcard).performClick();
        // The basket button opens the main page with the `toBasket` extra.
        assertTrue(shadowOf(order).getNextStartedActivity().getBooleanExtra("toBasket", false));
    }

    @Test
    public void anOnlineOrderGoesToTheBankWhichReturnsToTheHistoryWherePayAgainGoesBack() throws Exception {
        readyToOrder(1);
        AddOrderActivity order = placeOrder();
        // Online payment closes the add-order screen and opens the bank page in a viewer.
        waitFor("the bank", order::isFinishing);
        Intent bank = shadowOf(order).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, bank.getAction());
        String page = read(bank.getDataString());
        // The bank page shows the order total and the unpaid text.
        assertTrue(page, page.contains("1,120,100") && page.contains("پرداخت نشد"));
        Matcher back = Pattern.compile("href=\"(shopapp://[^\"]+)\"").matcher(page);
        assertTrue(page, back.find());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(back.group(1)))).setup().get();
        // Coming back from the bank leads to the order history.
        OrderHistoryActivity history = follow(splash, OrderHistoryActivity.class);
        View row = rows(history, R.id.recycler_history_order, 1).getChildAt(0);
        assertEquals(SUBMITTED, text(row, R.id.txt_state_title));
        assertEquals("1,120,100", text(row, R.id.txt_total_price));
        screenshot(history, "7-order-history");
        int address = params.AddressCode;
        // Clearing the params proves that the pay button refills them from the order itself.
        params.clear();
        row.findViewById(R.id.order_detail_btn_pay).performClick();
        Intent payAgain = started();
        assertEquals(PayWayActivity.class.getName(), payAgain.getComponent().getClassName());
        assertEquals(address, params.AddressCode);
        assertEquals(1, params.SendTimeCode);

        PayWayActivity pay = Robolectric.buildActivity(PayWayActivity.class, payAgain).setup().get();
        rows(pay, R.id.payway_recycler_payways, 2);
        assertEquals("1,120,100", text(pay, R.id.payway_label_totalprice));
        pay.findViewById(R.id.payway_button_completeorder).performClick();
        AddOrderActivity again = follow(pay, AddOrderActivity.class);
        waitFor("the bank again", again::isFinishing);
        // Paying again reaches the same bank URL, so the existing order is reused instead of a new
        // one being placed.
        assertEquals(bank.getDataString(), shadowOf(again).getNextStartedActivity().getDataString());
    }

    @Test
    public void thePaymentDialogsCloseButtonGoesToTheBasketOnTheFirstTap() {
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        PaymentFragment payment = new PaymentFragment();
        // The fragment is given an empty argument bundle.
        payment.setArguments(new Bundle());
        payment.show(main.getSupportFragmentManager(), "payment");
        // Idling the main looper lets the dialog be created before its close button is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        payment.getDialog().findViewById(R.id.close_pay_fragment).performClick();
        Intent basket = started();
        assertTrue(basket != null && basket.getBooleanExtra("toBasket", false));
    }

    @Test
    public void historyShowsPayOnlyOnUnpaidOrdersAndDetailListsTheLinesAndBasket() throws Exception {
        readyToOrder(2);
        // The first order is marked paid; three unpaid orders follow, and a shirt is left in the
        // basket for the detail screen's count.
        int paid = orderAtTheServer();
        server.desk.markPaid(paid);
        for (int i = 0; i < 3; i++) {
            addShirt();
            orderAtTheServer();
        }
        addShirt();
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_myorder, 0);
        OrderHistoryActivity history = follow(main, OrderHistoryActivity.class);
        RecyclerView orders = history.findViewById(R.id.recycler_history_order);
        waitFor("the orders", () -> orders.getChildCount() > 0);
        // The loop then scrolls the list 30 times by 100 pixels to bring the row at position 3 on
        // screen.
        orders.setItemViewCacheSize(0);
        for (int i = 0; i < 30; i++) {
            orders.scrollBy(0, 100);
        }
        // The list shows the newest order first, so the paid first order sits at position 3.
        waitFor("the oldest order", () -> orders.findViewHolderForAdapterPosition(3) != null);
        View row = orders.findViewHolderForAdapterPosition(3).itemView;
        assertEquals(String.valueOf(paid), text(row, R.id.txt_code));
        assertEquals("پرداخت شده", text(row, R.id.txt_state_title));
        // A paid order has no pay button.
        assertEquals(View.GONE, row.findViewById(R.id.order_detail_btn_pay).getVisibility());
        row.findViewById(R.id.btn_detail).performClick();
        Intent detail = started();
        // The detail intent carries the code as a long, which is why `getLongExtra` is used.
        assertEquals(paid, detail.getLongExtra("OrderCode", 0));

        // Zeroing the count shows that the detail screen sets it anew, here to the one shirt in
        // the basket.
        User.getInstance().BasketCount = 0;
        OrderDetailActivity lines = Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().get();
        View line = rows(lines, R.id.recycler_order_detail, 1).getChildAt(0);
        assertEquals("پیراهن مردانه نخی", text(line, R.id.txt_product_name));
        assertEquals(1, User.getInstance().BasketCount);
    }

    @Test
    public void eachScreenShowsTheConnectionErrorAndRetries() throws Exception {
        readyToOrder(2);
        // The order is placed while the server is up, so the detail screen has a real code to ask
        // for later.
        Intent detail = new Intent(app, OrderDetailActivity.class).putExtra("OrderCode", (long) orderAtTheServer());
        // A shirt in the basket lets the add-order screen place a second order once its retry
        // succeeds.
        addShirt();
        // With the server down, each of the six screens must show its own error dialog; `finally`
        // restarts the server even if the wait times out.
        server.stop();
        Activity[] screens;
        try {
            screens = new Activity[]{
                    Robolectric.buildActivity(SendWayActivity.class).setup().get(),
                    Robolectric.buildActivity(MyAddressActivity.class).setup().get(),
                    Robolectric.buildActivity(PayWayActivity.class).setup().get(),
                    placeOrder(),
                    Robolectric.buildActivity(OrderHistoryActivity.class).setup().get(),
                    Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().get()};
            waitFor("the dialogs", () -> ShadowDialog.getShownDialogs().size() == screens.length);
        } finally {
            server.start();
        }
        // the history's retry comes after the order is placed, so that it lists the new order too
        android.app.Dialog historyDialog = null;
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context owner = dialog.getContext();
            // A dialog's context may wrap the activity, so base contexts are unwrapped until the
            // history activity or a non-wrapper is reached.
            while (owner != screens[4] && owner instanceof ContextWrapper) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (owner == screens[4]) {
                historyDialog = dialog;
            } else {
                ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
        }
        // Each retried screen fills its list once the server answers.
        rows(screens[0], R.id.sendway_recycler_sendways, 2);
        rows(screens[1], R.id.myaddress_container_addresses, 1);
        rows(screens[2], R.id.payway_recycler_payways, 2);
        // The add-order screen's retry placed the second order.
        rows(screens[3], R.id.addorder_recycler_items, 1);
        ((AlertDialog) historyDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        rows(screens[4], R.id.recycler_history_order, 2);
        rows(screens[5], R.id.recycler_order_detail, 1);
        // The server now holds both orders, matching the two history rows.
        assertEquals(2, ask(R.string.order_history_url, "").getJSONArray("MOrderList").length());
    }
}
