/*
 * Starts the app at SplashActivity against the shop server and checks both outcomes of its first
 * request. With the server up, the splash starts MainPageActivity, whose new-items row fills and
 * whose tab manager sits at position 4. With the server stopped, a retry dialog shows; once the
 * server is back, its positive button leads to the main page and finishes the splash.
 */
package ir.belletro.shopapp;

import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import ir.belletro.shopapp.activity.MainPageActivity;
import ir.belletro.shopapp.activity.SplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: the launcher's splash asks for the showcase and opens the main page with its home tab filled. */
public class StartTest extends ShopTest {

    @Test
    public void splashOpensMainPageWithTheShowcase() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        screenshot(splash, "1-splash");
        // peek leaves the started intent in place for follow to take.
        waitFor("the main page", () -> shadowOf(splash).peekNextStartedActivity() != null);
        MainPageActivity main = follow(splash, MainPageActivity.class);
        RecyclerView newItems = main.findViewById(R.id.showcase_list_newitems);
        waitFor("the new items row", () -> newItems.getAdapter() != null && newItems.getAdapter().getItemCount() > 0);
        assertEquals(4, main.getTabManager().getCurrentTabPosition());
        screenshot(main, "2-main-page");
    }

    @Test
    public void retryDialogWhenTheServerIsDownThenRetryReachesMainPage() throws Exception {
        // The server is shared by every test class, so the finally block starts it again even when
        // the wait times out.
        server.stop();
        SplashActivity splash;
        try {
            splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            waitFor("the retry dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        } finally {
            server.start();
        }
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        screenshot(dialog.getWindow().getDecorView(), "0-retry-dialog");
        // The server is already back when retry is pressed, so the repeated request can succeed.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the main page", () -> shadowOf(splash).peekNextStartedActivity() != null);
        assertNotNull(follow(splash, MainPageActivity.class));
        assertTrue(splash.isFinishing());
    }
}
