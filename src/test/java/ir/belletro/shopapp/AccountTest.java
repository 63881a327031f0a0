/*
 * Robolectric tests of sign-up, login, the profile tab, the drawer and logout against a local
 * server. The main page is built through a kept ActivityController, so backToMainPage can replay
 * the lifecycle that a closing screen causes and let the profile redraw. Form helpers set field
 * text directly, read per-field errors and wait until a form either finishes or shows again after
 * its request. Tests that touch process-wide state, such as the request queue's listeners,
 * UserManager.loginCanceled or the server, put it back before they end.
 */
package ir.belletro.shopapp;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.android.volley.RequestQueue;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import ir.belletro.shopapp.activity.LoginActivity;
import ir.belletro.shopapp.activity.MainPageActivity;
import ir.belletro.shopapp.activity.MyAddressActivity;
import ir.belletro.shopapp.activity.OrderHistoryActivity;
import ir.belletro.shopapp.activity.SignupActivity;
import ir.belletro.shopapp.entity.User;
import ir.belletro.shopapp.helper.UserManager;
import ir.belletro.shopapp.network.MyApplication;
import ir.belletro.shopapp.network.VolleySinglton;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account: sign-up, login, the profile tab, logout and the drawer by login state, against the server's stand-in. */
public class AccountTest extends ShopTest {
    /**
     * Set by the latest mainPage call; backToMainPage drives this controller, so it always refers
     * to the most recent main page.
     */
    private ActivityController<MainPageActivity> mainController;

    private MainPageActivity mainPage() {
        mainController = Robolectric.buildActivity(MainPageActivity.class).setup();
        return mainController.get();
    }

    /** The main page on its profile tab. */
    private MainPageActivity profileTab() {
        MainPageActivity main = mainPage();
        main.getTabManager().selectTab(1);
        waitFor("the profile tab", () -> main.findViewById(R.id.profile_sectionAuth) != null);
        return main;
    }

    /** As Android does when a screen in front of the main page closes. */
    private void backToMainPage() {
        // Pause through resume in this order is what a screen on top closing produces; the resume
        // lets the main page redraw for the user it now holds.
        mainController.pause().stop().restart().start().resume();
        // One second of main-looper time lets posted work and delayed animations finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private LoginActivity loginFromProfileTab(MainPageActivity main) {
        main.findViewById(R.id.profile_button_login).performClick();
        // The profile's login button is expected to start LoginActivity.
        return follow(main, LoginActivity.class);
    }

    /**
     * Sets the text directly, without key events or focus changes.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static CharSequence error(Activity activity, int id) {
        // Null when the field shows no error.
        return ((TextView) activity.findViewById(id)).getError();
    }

    /**
     * Fills all seven fields, with the first and last name fixed, then presses sign-up; the
     * activity is returned so calls can be chained inline.
     */
    private static SignupActivity fillSignup(SignupActivity signup, String id, String mobile, String email, String password, String again) {
        type(signup, R.id.singup_firstNameView, "Sara");
        type(signup, R.id.singup_lastNameView, "Ahmadi");
        type(signup, R.id.singup_nationalIdView, id);
        type(signup, R.id.singup_mobileView, mobile);
        type(signup, R.id.singup_emailView, email);
        type(signup, R.id.signup_passwordView, password);
        type(signup, R.id.signup_confirmPassView, again);
        signup.findViewById(R.id.signup_signupbutton).performClick();
        return signup;
    }

    private static void waitForFormBack(Activity activity, int formId) {
        // A finishing activity means success; the form showing again means the request failed or
        // was refused.
        waitFor("the form back", () -> activity.isFinishing() || activity.findViewById(formId).getVisibility() == View.VISIBLE);
    }

    private static boolean[] drawerItems(MainPageActivity main) {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Opened without animation, so one idle of the main looper is enough before the menu's
        // visibility is read.
        drawer.openDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // The order of these ids fixes the order of the flags that the drawer test compares.
        int[] ids = {R.id.nav_login, R.id.nav_logout, R.id.nav_basket, R.id.nav_myorder, R.id.nav_creatShopping, R.id.nav_myaddress};
        boolean[] visible = new boolean[ids.length];
        for (int i = 0; i < ids.length; i++) {
            visible[i] = menu.findItem(ids[i]).isVisible();
        }
        return visible;
    }

    @Test
    public void signUpFromTheLoginScreenSignsTheUserIn() throws Exception {
        List<String> addresses = new ArrayList<>();
        // Records the address of every request the shared queue finishes, so the last assertion
        // can check that the password never appears in one.
        RequestQueue.RequestFinishedListener<Object> sent = request -> addresses.add(request.getUrl());
        VolleySinglton.getInstance().getRequestQueue().addRequestFinishedListener(sent);
        MainPageActivity main = profileTab();
        LoginActivity login = loginFromProfileTab(main);
        login.findViewById(R.id.login_signupbutton).performClick();
        // Choosing sign-up closes the login screen.
        assertTrue(login.isFinishing());
        // The password holds an ampersand, which would split a query string if it were put in an
        // address unencoded; the final check looks for its stem in every recorded address.
        SignupActivity signup = fillSignup(follow(login, SignupActivity.class), newUserName("sara"), "09121234567", "sara+shop@example.com", "secret&1", "secret&1");
        screenshot(signup, "account-signup");
        waitForFormBack(signup, R.id.signup_form);
        assertTrue(signup.isFinishing());
        User user = User.getInstance();
        assertTrue(user.isAuthenticated());
        assertEquals("Sara", user.FirstName);
        assertEquals("09121234567", user.Mobile);
        // The profile shows the new last name only after the main page is brought back.
        backToMainPage();
        assertEquals("Ahmadi", ((TextView) main.findViewById(R.id.profile_family)).getText().toString());
        String name = user.UserName;
        // Forgets the local user, so the next login has to ask the server with the password set at
        // sign-up.
        user.clearUser();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_userNameView, name);
        type(login, R.id.login_passwordView, "secret&1");
        login.findViewById(R.id.login_loginbutton).performClick();
        waitFor("the login with that password", login::isFinishing);
        // Removed before the assertion so the singleton queue carries no listener into later
        // tests.
        VolleySinglton.getInstance().getRequestQueue().removeRequestFinishedListener(sent);
        assertFalse("no address carries the password: " + addresses, addresses.toString().contains("secret"));
    }

    @Test
    public void signUpWithATakenNameIsRefusedByTheServer() throws Exception {
        // An existing account's name goes into the national-id field, and the server is expected
        // to reject it.
        String name = signIn(newUserName("taken")).UserName;
        User.getInstance().clearUser();
        SignupActivity signup = fillSignup(Robolectric.buildActivity(SignupActivity.class).setup().get(), name, "09121234567", "a@b.com", "secret1", "secret1");
        waitForFormBack(signup, R.id.signup_form);
        assertFalse(signup.isFinishing());
        // The refusal is shown on the password field, the screen stays open and the user stays
        // signed out.
        assertEquals(signup.getString(R.string.error_faild_signup), error(signup, R.id.signup_passwordView));
        assertFalse(User.getInstance().isAuthenticated());
    }

    @Test
    public void signUpChecksItsFieldsBeforeAnyRequest() {
        // Each value breaks one rule: an empty id, a mobile that is too short, an invalid e-mail,
        // a password the form rejects and a confirmation that differs.
        SignupActivity signup = fillSignup(Robolectric.buildActivity(SignupActivity.class).setup().get(), "", "0912", "not-an-email", "abc", "abd");
        assertEquals(signup.getString(R.string.error_field_required), error(signup, R.id.singup_nationalIdView));
        assertEquals(signup.getString(R.string.error_invalid_mobile), error(signup, R.id.singup_mobileView));
        assertEquals(signup.getString(R.string.error_invalid_email), error(signup, R.id.singup_emailView));
        assertEquals(signup.getString(R.string.error_invalid_password), error(signup, R.id.signup_passwordView));
        assertEquals(signup.getString(R.string.error_incorrect_password), error(signup, R.id.signup_confirmPassView));
        // Clearing the names and the mobile and then resubmitting shows that blanks are caught in
        // those fields too.
        type(signup, R.id.singup_firstNameView, "");
        type(signup, R.id.singup_lastNameView, "");
        type(signup, R.id.singup_mobileView, "");
        signup.findViewById(R.id.signup_signupbutton).performClick();
        assertEquals(signup.getString(R.string.error_field_required), error(signup, R.id.singup_firstNameView));
        assertEquals(signup.getString(R.string.error_field_required), error(signup, R.id.singup_lastNameView));
        assertEquals(signup.getString(R.string.error_field_required), error(signup, R.id.singup_mobileView));
        // The form never hid, so no request started.
        assertEquals(View.VISIBLE, signup.findViewById(R.id.signup_form).getVisibility());
        assertFalse(User.getInstance().isAuthenticated());
    }

    @Test
    public void loginFromTheProfileTabShowsTheUser() throws Exception {
        String name = signIn(newUserName("ali")).UserName;
        // clearUser signs out locally while the account stays on the server.
        User.getInstance().clearUser();
        MainPageActivity main = profileTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.profile_sectionNotAuth).getVisibility());
        LoginActivity login = loginFromProfileTab(main);
        type(login, R.id.login_userNameView, name);
        // The password is typed and then submitted through the field's editor action, with the
        // login button's id passed as the action code.
        type(login, R.id.login_passwordView, "secret1");
        ((TextView) login.findViewById(R.id.login_passwordView)).onEditorAction(R.id.login_loginbutton);
        waitForFormBack(login, R.id.login_form);
        assertTrue(login.isFinishing());
        assertEquals(name, User.getInstance().UserName);
        backToMainPage();
        assertEquals(View.VISIBLE, main.findViewById(R.id.profile_sectionAuth).getVisibility());
        assertEquals("Test", ((TextView) main.findViewById(R.id.profile_name)).getText().toString());
        screenshot(main, "account-profile");
    }

    @Test
    public void loginTellsTheBackContextAndIsAskedForByTheSignedOutBasketTab() throws Exception {
        String name = signIn(newUserName("reza")).UserName;
        User.getInstance().clearUser();
        MainPageActivity main = mainPage();
        // Tab 2 is the basket; when signed out, selecting it starts the login screen.
        main.getTabManager().selectTab(2);
        waitFor("the login screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        LoginActivity login = follow(main, LoginActivity.class);
        // The main page has registered itself as the back context to be told after login.
        assertSame(main, MyApplication.getInstance().getBackContext());
        boolean[] told = {false};
        // Swaps in a wrapper that only records the callback, so the test can see that a successful
        // login calls it.
        MyApplication.getInstance().setBackContext(new Told(main, told));
        type(login, R.id.login_userNameView, name);
        type(login, R.id.login_passwordView, "secret1");
        login.findViewById(R.id.login_loginbutton).performClick();
        waitForFormBack(login, R.id.login_form);
        assertTrue(told[0]);
        assertTrue(login.isFinishing());
    }

    /** A back context that records being told of the login. */
    static class Told extends ContextWrapper implements LoginActivity.AuthenticateListener {
        /**
         * A one-element array, so the test keeps a handle on a flag that the callback can set.
         */
        final boolean[] told;

        Told(Context base, boolean[] told) {
            super(base);
            this.told = told;
        }

        @Override
        public void onReturnFromLogin() {
            told[0] = true;
        }
    }

    @Test
    public void loginIsRefusedForAWrongPasswordOrEmptyFieldsAndLeavingCancelsIt() throws Exception {
        String name = signIn(newUserName("mina")).UserName;
        User.getInstance().clearUser();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With both fields empty, each gets the required-field error and the form stays, so no
        // request is sent.
        login.findViewById(R.id.login_loginbutton).performClick();
        assertEquals(login.getString(R.string.error_field_required), error(login, R.id.login_userNameView));
        assertEquals(login.getString(R.string.error_field_required), error(login, R.id.login_passwordView));
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_form).getVisibility());
        type(login, R.id.login_userNameView, name);
        type(login, R.id.login_passwordView, "wrong");
        login.findViewById(R.id.login_loginbutton).performClick();
        waitForFormBack(login, R.id.login_form);
        assertFalse(login.isFinishing());
        assertEquals(login.getString(R.string.error_incorrect_password), error(login, R.id.login_passwordView));
        assertFalse(User.getInstance().isAuthenticated());
        // The static flag is cleared first so that only this back press can set it, and cleared
        // again so later tests start from false.
        UserManager.loginCanceled = false;
        login.onBackPressed();
        assertTrue(UserManager.loginCanceled);
        UserManager.loginCanceled = false;
    }

    @Test
    public void networkErrorsEndBothAttemptsAndLetThemBeTriedAgain() throws Exception {
        String name = newUserName("net");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        // Both requests are sent with the server down; the finally block restarts it even if a
        // wait fails, so later tests keep their server.
        server.stop();
        try {
            type(login, R.id.login_userNameView, name);
            type(login, R.id.login_passwordView, "secret1");
            login.findViewById(R.id.login_loginbutton).performClick();
            fillSignup(signup, name, "09121234567", "a@b.com", "secret1", "secret1");
            waitForFormBack(login, R.id.login_form);
            waitForFormBack(signup, R.id.signup_form);
        } finally {
            server.start();
        }
        // A network error shows the same messages as a refusal.
        assertEquals(login.getString(R.string.error_incorrect_password), error(login, R.id.login_passwordView));
        assertEquals(signup.getString(R.string.error_faild_signup), error(signup, R.id.signup_passwordView));
        // Pressing sign-up again with the same fields works once the server is back, so the failed
        // attempt left the form usable.
        signup.findViewById(R.id.signup_signupbutton).performClick();
        waitFor("the sign-up", signup::isFinishing);
        assertEquals(name, User.getInstance().UserName);
    }

    @Test
    public void theDrawerFollowsTheLoginStateAndLogsOut() throws Exception {
        MainPageActivity main = mainPage();
        // Signed out, only the login item shows.
        assertTrue(Arrays.equals(new boolean[]{true, false, false, false, false, false}, drawerItems(main)));
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_login, 0);
        // The login item has switched to the profile tab, position 1.
        assertEquals(1, main.getTabManager().getCurrentTabPosition());
        signIn(newUserName("drawer"));
        // A compare entry and a basket count are saved, then the in-memory name is overwritten and
        // loadUser reads the saved state back, so the new main page's badges come from storage.
        User.getInstance().CompareBasket.add("1");
        User.getInstance().BasketCount = 2;
        User.getInstance().saveUser();
        User.getInstance().UserName = "-1";
        User.getInstance().loadUser();
        main = mainPage();
        // A final copy for the lambda, since main is reassigned.
        MainPageActivity page = main;
        waitFor("the compare badge", () -> page.findViewById(R.id.menu_badge) != null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.menu_badge).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tab_badge).getVisibility());
        // Signed in, login hides and the other five items show.
        assertTrue(Arrays.equals(new boolean[]{false, true, true, true, true, true}, drawerItems(main)));
        NavigationView nav = main.findViewById(R.id.nav_view);
        assertEquals("Test User", ((TextView) nav.getHeaderView(0).findViewById(R.id.header_User_FullName)).getText().toString());
        screenshot(main, "account-drawer");
        main.getTabManager().selectTab(1);
        // Logout hides both badges, moves to tab 4 and also clears the stored user, as the reload
        // after it shows.
        nav.getMenu().performIdentifierAction(R.id.nav_logout, 0);
        assertFalse(User.getInstance().isAuthenticated());
        assertEquals(View.GONE, main.findViewById(R.id.menu_badge).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tab_badge).getVisibility());
        assertEquals(4, main.getTabManager().getCurrentTabPosition());
        User.getInstance().loadUser();
        assertFalse(User.getInstance().isAuthenticated());
    }

    @Test
    public void theSignedInProfileTabOpensAddressesAndOrdersAndLogsOut() throws Exception {
        signIn(newUserName("prof"));
        // A nonzero count makes the tab badge visible before logout hides it.
        User.getInstance().BasketCount = 1;
        MainPageActivity main = profileTab();
        main.findViewById(R.id.profile_button_myaddress).performClick();
        assertEquals(MyAddressActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.profile_button_myorder).performClick();
        assertEquals(OrderHistoryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tab_badge).getVisibility());
        main.findViewById(R.id.profile_logout).performClick();
        assertFalse(User.getInstance().isAuthenticated());
        assertEquals(View.GONE, main.findViewById(R.id.tab_badge).getVisibility());
        assertEquals(4, main.getTabManager().getCurrentTabPosition());
        // Logging out from the profile starts no screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
