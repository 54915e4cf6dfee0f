/*
 * Stand-in for the SlidingMenu library's activity: the content view lies over the menu in a
 * SlidingMenu. The analytics tracking of the real one is not rebuilt.
 */
package com.jeremyfeinstein.slidingmenu.lib.app;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import roboguice.activity.RoboFragmentActivity;

public class TrackedRoboSlidingFragmentActivity extends RoboFragmentActivity {
	private SlidingMenu slidingMenu;

	public SlidingMenu getSlidingMenu() {
		if (slidingMenu == null) {
			slidingMenu = new SlidingMenu(this);
		}
		return slidingMenu;
	}

	@Override
	public void setContentView(int layoutResID) {
		getLayoutInflater().inflate(layoutResID, getSlidingMenu());
		super.setContentView(slidingMenu);
	}

	public void setBehindContentView(int layoutResID) {
		slidingMenu.addView(getLayoutInflater().inflate(layoutResID, slidingMenu, false), 0);
	}
}
