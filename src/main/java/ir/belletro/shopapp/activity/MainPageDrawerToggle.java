/*
 * Drawer toggle for the main page that refreshes the slide menu and user info each time the drawer
 * opens.
 */
package ir.belletro.shopapp.activity;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

class MainPageDrawerToggle extends ActionBarDrawerToggle {
	MainPageActivity activity;

	/**
	 * hostActivity goes to the base toggle, while activity receives the open callback.
	 */
	MainPageDrawerToggle(MainPageActivity activity, Activity hostActivity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
		super(hostActivity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
		this.activity = activity;
	}

	@Override
	public void onDrawerOpened(View drawerView) {
		// The base call runs first so the toggle's own open handling completes before
		// MainPageActivity updates its menu.
		super.onDrawerOpened(drawerView);
		activity.updateSlideMenuAndUserInfo();
	}
}
