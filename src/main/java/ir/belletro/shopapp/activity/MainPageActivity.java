/*
 * Hosts the main screen: a tabbed ViewPager fed by SectionsPagerAdapter, a navigation drawer, and
 * badges for the basket and compare list. onCreate binds the drawer header, calls setupViews, then
 * reads intent extras to pick a starting tab, and onStart may move the pager once more. Drawer and
 * options selections either start another activity or switch tabs through the TabManager built in
 * setupViews. Badge counts come from the shared User instance and are refreshed on creation,
 * logout and restart. updateSlideMenuAndUserInfo shows or hides drawer entries by login state.
 */
package ir.belletro.shopapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import ir.belletro.shopapp.R;
import ir.belletro.shopapp.entity.User;
import ir.belletro.shopapp.helper.BadgeManager;
import ir.belletro.shopapp.helper.UserManager;
import ir.belletro.shopapp.struct.SectionsPagerAdapter;
import ir.belletro.shopapp.struct.TabManager;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MainPageActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    private TabManager tabManager;
    private ViewPager viewPager;
    private SectionsPagerAdapter pagerAdapter;
    TextView txtCompareBadge;
    private Intent intent;
    private boolean selectPageOnStart,openBasketOnCreate;
    TextView txtFullName,txtUserName;

    /**
     * Must run after setContentView, because every view is looked up by id. It also creates
     * tabManager, so getTabManager returns null until this has run.
     */
    private void setupViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setLogo(R.drawable.app_bar_logo);
        pagerAdapter = new SectionsPagerAdapter(this, getSupportFragmentManager());
        viewPager = (ViewPager) findViewById(R.id.container);
        viewPager.setAdapter(pagerAdapter);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        tabManager = new TabManager(tabLayout, this);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // MainPageDrawerToggle gets this activity twice. Adding it as a drawer listener and
        // calling syncState keeps the toolbar icon matched to the drawer's current open or closed
        // state.
        ActionBarDrawerToggle toggle = new MainPageDrawerToggle(this, this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        TextView txtBadge = (TextView) findViewById(R.id.tab_badge);
        // The basket badge takes User.getInstance().BasketCount at the moment the views are built.
        // Later changes only appear once onRestart or logout refreshes it.
        BadgeManager.updateBadge(getApplicationContext(), txtBadge, User.getInstance().BasketCount);

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(base));
    }

    public TabManager getTabManager() {
        return tabManager;
    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed first, so Back only leaves the activity when the drawer is
        // already shut.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the default font before setContentView, so the views inflated here through the
        // wrapped base context pick up the configured font.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath(getString(R.string.app_font))
                .setFontAttrId(R.attr.fontPath)
                .build());
        setContentView(R.layout.activity_mainpage);

        intent=this.getIntent();
        // The "Position" extra is only recorded here. The pager is moved in onStart, after
        // setupViews has attached the adapter.
        selectPageOnStart=intent.getBooleanExtra("Position",false);

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // The header views are cached so that updateSlideMenuAndUserInfo can later write the
        // user's names into them.
        View headerView = navigationView.getHeaderView(0);
        txtFullName = (TextView) headerView.findViewById(R.id.header_User_FullName);
        txtUserName = (TextView) headerView.findViewById(R.id.header_username);

        setupViews();

        // This local intent shadows the field but refers to the same launching intent. If both
        // "ReturnUrl" and "toBasket" are true, tab 2 wins because it is selected last.
        Intent intent = this.getIntent();
        boolean retUrl = intent.getBooleanExtra("ReturnUrl", false);
        if (retUrl) {
            getTabManager().selectTab(1);
        }

        openBasketOnCreate = intent.getBooleanExtra("toBasket", false);
        if (openBasketOnCreate) {
            getTabManager().selectTab(2);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_manu, menu);
        // The compare item uses a custom action view, so its badge and click handling are wired by
        // hand. The count is the size of the shared CompareBasket when the menu is built.
        MenuItem item = menu.findItem(R.id.action_compare);
        View actionView = MenuItemCompat.getActionView(item);
        txtCompareBadge = (TextView) actionView.findViewById(R.id.menu_badge);
        BadgeManager.updateBadge(getApplicationContext(), txtCompareBadge, User.getInstance().CompareBasket.size());
        actionView.setOnClickListener(new MainPageMenuClickListener(this, item));
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Each branch either starts a separate activity or switches a tab in this one. In every
        // case the drawer is closed at the end, and returning true marks the item as handled.
        int id = item.getItemId();
        Intent intent;
        if (id == R.id.nav_newitems) {
            intent = new Intent(MainPageActivity.this, NewItemActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_topsold) {
            intent = new Intent(MainPageActivity.this, TopSoldActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_topvisited) {
            intent = new Intent(MainPageActivity.this, TopVisitedActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_specialoffer) {
            intent = new Intent(MainPageActivity.this, SpecialOfferActivity.class);
            startActivity(intent);
        }  else if (id == R.id.nav_myaddress) {
            intent = new Intent(MainPageActivity.this, MyAddressActivity.class);
            startActivity(intent);
        }  else if (id == R.id.nav_creatShopping){
            // Create-shopping puts a "shop" flag into this activity's own launching intent rather
            // than a new one, then shows tab 0. The flag stays on that intent for whatever reads
            // it later.
            Bundle bundle=new Bundle();
            bundle.putBoolean("shop", true);
            intent=getIntent();
            intent.putExtras(bundle);
            getTabManager().selectTab(0);
        } else if (id == R.id.nav_basket) {
            getTabManager().selectTab(2);
        } else if (id == R.id.nav_myorder) {
            intent = new Intent(MainPageActivity.this, OrderHistoryActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_logout) {
            // After logout, both badges are recomputed from the shared User so they show its
            // counts after logout, and then tab 4 is shown.
            UserManager.logout();
            TextView compareBadge = (TextView) findViewById(R.id.menu_badge);
            BadgeManager.updateBadge(getApplicationContext(), compareBadge, User.getInstance().CompareBasket.size());
            TextView txtBadge = (TextView) findViewById(R.id.tab_badge);
            BadgeManager.updateBadge(getApplicationContext(), txtBadge, User.getInstance().BasketCount);
            getTabManager().selectTab(4);
        } else if (id == R.id.nav_login) {
            getTabManager().selectTab(1);
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        Intent intent;
        // Settings is consumed here. Search and compare start their activities and then still fall
        // through to the superclass call.
        if (id == R.id.action_settings) {
            return true;
        }
        else if (id == R.id.action_search) {
            intent = new Intent(MainPageActivity.this, SearchActivity.class);
            startActivity(intent);
        }
        else if (id == R.id.action_compare) {
            intent = new Intent(MainPageActivity.this, CompareActivity.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onRestart() {
        // Badges are refreshed on every return from the stopped state, which picks up basket or
        // compare changes made in other activities.
        TextView compareBadge = (TextView) findViewById(R.id.menu_badge);
        BadgeManager.updateBadge(getApplicationContext(), compareBadge, User.getInstance().CompareBasket.size());
        TextView txtBadge = (TextView) findViewById(R.id.tab_badge);
        BadgeManager.updateBadge(getApplicationContext(), txtBadge, User.getInstance().BasketCount);
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The flag is cleared after use, so later onStart calls, for example after returning from
        // another screen, do not jump the pager back to page 2.
        if (selectPageOnStart){
            viewPager.setCurrentItem(2);
            selectPageOnStart=false;
        }
    }

    /**
     * Shows the shared user's names and reveals the account entries (logout, basket, orders,
     * create shopping, addresses) only when authenticated. Login is shown only when not
     * authenticated, and anonymous users get empty header text.
     */
    public void updateSlideMenuAndUserInfo() {
        boolean isLoggedIn = UserManager.isAuthenticated();

        if (isLoggedIn){
            User user = User.getInstance();
            txtUserName.setText(user.UserName);
            txtFullName.setText(user.FirstName + " " + user.LastName);
        } else{
            txtFullName.setText("");
            txtUserName.setText("");
        }

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        Menu menu = navigationView.getMenu();

        MenuItem item = menu.findItem(R.id.nav_login);
        item.setVisible(!isLoggedIn);

        item = menu.findItem(R.id.nav_logout);
        item.setVisible(isLoggedIn);

        item = menu.findItem(R.id.nav_basket);
        item.setVisible(isLoggedIn);

        item = menu.findItem(R.id.nav_myorder);
        item.setVisible(isLoggedIn);

        item = menu.findItem(R.id.nav_creatShopping);
        item.setVisible(isLoggedIn);

        item = menu.findItem(R.id.nav_myaddress);
        item.setVisible(isLoggedIn);

        item = menu.findItem(R.id.nav_specialoffer);

        item = menu.findItem(R.id.nav_newitems);

        item = menu.findItem(R.id.nav_topsold);

        item = menu.findItem(R.id.nav_topvisited);
    }
}
