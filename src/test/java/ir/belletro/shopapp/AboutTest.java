/*
 * Robolectric tests of the about tab and the shopping web page it opens. Helpers open the main
 * page on tab 0, click views and collect the intents they start, register fake installed apps, and
 * find the shopping fragment once it has a view. load fetches the page's address over HTTP and
 * then calls the WebView client's onPageFinished, so the fragment's loading state can be checked
 * before and after that call. bridge then reaches the JavaScript interface the page's script
 * calls, which is why tests load before using it.
 */
package ir.belletro.shopapp;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;

import ir.belletro.shopapp.activity.AddOrderActivity;
import ir.belletro.shopapp.activity.MainPageActivity;
import ir.belletro.shopapp.activity.OrderDetailActivity;
import ir.belletro.shopapp.fragment.AboutUsFragment;
import ir.belletro.shopapp.fragment.ShoppingFragment;
import ir.belletro.shopapp.network.WebAppInterface;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The about tab: call, e-mail, Telegram, Instagram, the site and shopping pages and the page's JavaScript bridge. */
public class AboutTest extends ShopTest {

    /**
     * Tab 0 is the about tab; the call button existing shows its layout has been inflated.
     */
    private static MainPageActivity aboutTab() {
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        main.getTabManager().selectTab(0);
        waitFor("the about tab", () -> main.findViewById(R.id.about_button_call) != null);
        return main;
    }

    /** Clicks each of the views and returns the activity each one asked to start. */
    private static Intent[] click(MainPageActivity main, int... ids) {
        // One slot per id, in click order; a slot stays null when a click starts nothing, since
        // getNextStartedActivity then returns null.
        Intent[] started = new Intent[ids.length];
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            // Taking the intent right after each click consumes it, so one click's intent cannot
            // be read as the next one's.
            started[i] = shadowOf(main).getNextStartedActivity();
        }
        return started;
    }

    /**
     * Registering the package with the shadow package manager lets the Telegram or Instagram
     * intent be started; without it the tests expect a not-installed toast instead.
     */
    private static void installApp(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static ShoppingFragment shoppingPage(MainPageActivity main) {
        Fragment page = main.getSupportFragmentManager().findFragmentById(R.id.frame_shopping);
        // Returns null until the frame holds a ShoppingFragment whose view exists, so it can serve
        // as a waitFor condition.
        return page instanceof ShoppingFragment && page.getView() != null ? (ShoppingFragment) page : null;
    }

    /** Loads the page's address from the server as the WebView would, then tells its client the page has loaded. */
    private static String load(MainPageActivity main, String url) throws Exception {
        waitFor("the page", () -> shoppingPage(main) != null);
        WebView web = shoppingPage(main).getView().findViewById(R.id.shopping_page);
        // Before onPageFinished the fragment must already have loaded this exact address, show its
        // progress bar and hide its close button.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, shoppingPage(main).getView().findViewById(R.id.progress).getVisibility());
        assertEquals(View.GONE, shoppingPage(main).getView().findViewById(R.id.btn_close).getVisibility());
        // The page is fetched over HTTP so its contents can be checked, because the shadow WebView
        // only records the address it was given.
        try (InputStream in = new URL(url).openStream()) {
            // The \A delimiter makes next() return the whole body as one token.
            String html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            shadowOf(web).getWebViewClient().onPageFinished(web, url);
            return html;
        }
    }

    private static WebAppInterface bridge(MainPageActivity main) {
        // The name must match the object the page's script calls, as in
        // AppInterface.onlineGateWay(1).
        return (WebAppInterface) shadowOf((WebView) shoppingPage(main).getView().findViewById(R.id.shopping_page))
                .getJavascriptInterface("AppInterface");
    }

    @Test
    public void callMailTelegramAndInstagramByButtonAndIcon() {
        installApp("org.telegram.messenger");
        installApp("com.instagram.android");
        MainPageActivity main = aboutTab();
        Intent[] started = click(main, R.id.about_button_call, R.id.about_button_call_icon, R.id.about_button_email,
                R.id.about_button_email_icon, R.id.about_button_telegram, R.id.about_button_telegram_icon,
                R.id.about_button_instagram, R.id.about_button_instagram_icon);
        // Buttons and their icons sit in pairs at even and odd positions, so each pair must have
        // started the same intent, compared through its URI form.
        for (int i = 0; i < started.length; i += 2) {
            assertEquals(started[i].toUri(0), started[i + 1].toUri(0));
        }
        assertEquals(Intent.ACTION_DIAL, started[0].getAction());
        assertEquals("tel:" + main.getString(R.string.company_number), started[0].getDataString());
        // E-mail goes through a chooser whose wrapped SEND intent carries the address.
        assertEquals(Intent.ACTION_CHOOSER, started[2].getAction());
        Intent mail = started[2].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{main.getString(R.string.company_email)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(Intent.ACTION_VIEW, started[4].getAction());
        // The Telegram and Instagram intents are pinned to the installed package.
        assertEquals("org.telegram.messenger", started[4].getPackage());
        assertEquals("http://telegram.me/" + main.getString(R.string.company_telegram), started[4].getDataString());
        assertEquals("com.instagram.android", started[6].getPackage());
        assertEquals("http://instagram.com/_u/" + main.getString(R.string.company_instagram), started[6].getDataString());
    }

    @Test
    public void telegramAndInstagramMissingShowToasts() {
        MainPageActivity main = aboutTab();
        // Without the apps installed, neither the icon nor the button starts anything, and a toast
        // says which app is missing.
        assertNull(click(main, R.id.about_button_telegram_icon)[0]);
        assertEquals(main.getString(R.string.about_error_telegram_notinstalled), ShadowToast.getTextOfLatestToast());
        assertNull(click(main, R.id.about_button_instagram)[0]);
        assertEquals(main.getString(R.string.about_error_instagram_notinstalled), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sitePageLoadsThenCloseBringsTheAboutPageBackWhichOpensItAgain() throws Exception {
        MainPageActivity main = aboutTab();
        main.findViewById(R.id.about_button_sitelink).performClick();
        // The site link hides the about view and shows the shopping frame in its place.
        assertEquals(View.GONE, main.findViewById(R.id.view_about).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.frame_shopping).getVisibility());
        String html = load(main, main.getString(R.string.siteUrl));
        assertTrue(html.contains("/site/product-detail/"));
        View page = shoppingPage(main).getView();
        // After onPageFinished the progress bar hides and the close button appears.
        waitFor("the progress to hide", () -> page.findViewById(R.id.progress).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_close).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // lays the page out for the picture
        screenshot(main, "about-site-page");
        page.findViewById(R.id.btn_close).performClick();
        // Close puts an AboutUsFragment back in the same frame; the icon form of the site link
        // must then start the same load again.
        waitFor("the about page", () -> main.getSupportFragmentManager().findFragmentById(R.id.frame_shopping) instanceof AboutUsFragment);
        View about = main.getSupportFragmentManager().findFragmentById(R.id.frame_shopping).getView();
        assertEquals(View.VISIBLE, about.findViewById(R.id.view_about).getVisibility());
        assertTrue(about.isShown());
        about.findViewById(R.id.about_button_sitelink_icon).performClick();
        load(main, main.getString(R.string.siteUrl));
    }

    @Test
    public void drawerCreateShoppingOpensTheShoppingPageWhoseBridgeShowsToastsAndGoesBack() throws Exception {
        signIn(newUserName("about"));
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        NavigationView drawer = main.findViewById(R.id.nav_view);
        // The drawer's create-shopping item switches to tab 0 and loads the shopping address
        // rather than the site address.
        drawer.getMenu().performIdentifierAction(R.id.nav_creatShopping, 0);
        assertEquals(0, main.getTabManager().getCurrentTabPosition());
        String html = load(main, main.getString(R.string.ShoppingUrl));
        assertTrue(html.contains("AppInterface.onlineGateWay(1)"));
        bridge(main).showToast("pick");
        assertEquals("pick", ShadowToast.getTextOfLatestToast());
        // goBack finishes the main activity itself.
        bridge(main).goBack();
        assertTrue(main.isFinishing());
    }

    @Test
    public void bridgeGateWayOpensOrderDetailAddOrderOrTheBasketTab() throws Exception {
        CheckoutTest checkout = new CheckoutTest();
        // Uses the checkout test's own steps to leave a user with an order at the server, so
        // gateway code 0 below has something to show.
        checkout.readyToOrder(2);
        checkout.orderAtTheServer();
        MainPageActivity main = aboutTab();
        main.findViewById(R.id.about_button_shopping).performClick();
        load(main, main.getString(R.string.ShoppingUrl));
        // Gateway code 0 opens the order detail, whose first line must carry the expected product
        // title.
        bridge(main).onlineGateWay(0);
        View line = CheckoutTest.rows(follow(main, OrderDetailActivity.class), R.id.recycler_order_detail, 1).getChildAt(0);
        assertEquals("پیراهن مردانه نخی", CheckoutTest.text(line, R.id.txt_product_name));
        bridge(main).onlineGateWay(1);
        assertEquals(AddOrderActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Code 7 brings a main page forward on tab 2, the basket.
        bridge(main).onlineGateWay(7);
        assertEquals(2, follow(main, MainPageActivity.class).getTabManager().getCurrentTabPosition());
    }
}
