/*
 * Robolectric tests that run MainActivity against a local HTTP server on port 8765, loaded from
 * stubs/server/data.json. start builds a fresh server and activity for each test, and stop frees
 * the port, so the server's in-memory unread counts start again from the file. Replies reach the
 * app through the main looper, which waitUntil pumps. Most checks match the bar-joined string that
 * text builds.
 */
package com.qualeto.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.widget.*;

import com.google.gson.Gson;
import com.qualeto.android.SITE.app_of7B.R;
import com.qualeto.android.config.MainApplication;
import com.qualeto.android.controller.activity.*;
import com.qualeto.android.controller.fragment.*;
import com.qualeto.android.model.domain.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import server.StubServer;

// each test starts the stand-in server and MainActivity on the MAIN channel
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
	StubServer server;
	MainActivity activity;

	@Before
	public void start() throws Exception {
		// Turns off java.net HTTP connection reuse, so no request rides a pooled connection to a
		// server that has been stopped.
		System.setProperty("http.keepAlive", "false");
		server = new StubServer(8765, "stubs/server/data.json");
		restart();
	}

	void restart() throws Exception {
		// restart is also called mid-test, to check what a newly created activity still shows.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitUntil(() -> text().contains("|Strike ends|News|Dec 11, 2026|"));
		if (System.getProperty("png") != null) { // the README's start
			System.out.println(text());
			// With -Dpng=file the window is drawn into that PNG; NATIVE graphics mode gives it
			// real pixels.
			View screen = activity.getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(bitmap));
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(System.getProperty("png")));
		}
	}

	@After
	public void stop() {
		server.stop();
	}

	// runs the main looper, where the tasks answer, until the condition holds
	static void waitUntil(Callable<Boolean> condition) throws Exception {
		// At most 300 rounds of idling and 10 ms sleeps, about 3 s, giving background network
		// calls time to finish.
		for (int i = 0; i < 300 && !condition.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(condition.call());
	}

	// the texts of the shown views
	static String text(View view) {
		// A TextView adds its text and a bar, and any other view adds a bar. Collapsing runs of
		// bars drops empty containers, so TextViews A and B in a layout give |A|B|, and hidden
		// views give nothing.
		String text = view instanceof TextView ? ((TextView) view).getText() + "|" : "|";
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			text += text(((ViewGroup) view).getChildAt(i));
		}
		return view.isShown() ? text.replaceAll("\\|+", "|") : "";
	}

	String text() {
		return text(activity.getWindow().getDecorView());
	}

	View find(String text) {
		ArrayList<View> found = new ArrayList<>();
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		// findViewsWithText matches text that contains the string, ignoring case; the first match
		// wins, and no match throws IndexOutOfBoundsException.
		return found.get(0);
	}

	<T extends View> T view(int id) {
		return activity.findViewById(id);
	}

	void showNotifications() throws Exception {
		activity.showChannel(ChannelItem.NOTIFICATION);
		waitUntil(() -> text().contains("|Leo: Nice park|5|Mia: Thanks|2|"));
	}

	@Test
	public void mainShowsTheCarouselAboveTheOtherItems() {
		assertTrue(text().contains("|Headlines|Park opens|Strike ends|News|Dec 11, 2026|Storm") && !text().contains("Team"));
		this.<ViewPager> view(R.id.viewpager).setCurrentItem(1);
		assertTrue(text().contains("|Team wins cup|") && view(R.id.indicator).isShown());
	}

	@Test
	public void anotherChannelCollapsesTheHeaderAndHidesTheSiteWhenSet() throws Exception {
		// The manifest flag is set before the channel is picked, ahead of that channel's load.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
				.applicationInfo.metaData.putBoolean("QUALETO_HIDE_SOURCE_SITE", true);
		ListView channels = activity.getFragment(ChannelListFragment.class).getListView();
		waitUntil(() -> channels.getCount() == 3);
		shadowOf(channels).performItemClick(1);
		// Unlike the main channel's |Strike ends|News|Dec 11, 2026|, no site name sits between
		// title and date.
		waitUntil(() -> text().contains("|Tech|Park opens|Phones cheaper|Dec 11, 2026|Solar"));
		// Collapsed header: the carousel's parent has height 0.
		assertEquals(0, ((View) view(R.id.viewpager).getParent()).getLayoutParams().height);
	}

	@Test
	public void theEndLoadsMoreAndAPullRefreshes() throws Exception {
		ListView list = view(R.id.reader_list);
		list.setSelection(3);
		shadowOf(Looper.getMainLooper()).idle();
		((AbsListView.OnScrollListener) list).onScrollStateChanged(list, 0);
		waitUntil(() -> list.getCount() == 6);
		list.scrollListBy(-1000);
		for (int i = 0; i < 2; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			// A 300 px drag down from the top pulls to refresh.
			list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
			list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 300, 0));
			waitUntil(() -> list.getCount() == 4);
			// The second pass pulls with the server stopped, so the count stays 4 and the toast
			// comes from that refresh.
			server.stop();
		}
		waitUntil(() -> ShadowToast.showedToast("Could not load, try again"));
	}

	@Test
	public void aTappedItemOpensAndStaysRead() throws Exception {
		ListView list = view(R.id.reader_list);
		shadowOf(list).performItemClick(3);
		// Row 3 starts no activity; row 1 opens with its title.
		assertNull(shadowOf(activity).getNextStartedActivity());
		shadowOf(list).performItemClick(1);
		assertEquals("Strike ends", shadowOf(activity).getNextStartedActivity().getStringExtra("title"));
		view(R.id.viewpager).performClick();
		assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("url").endsWith("/articles/m1"));
		restart();
		// In the new activity the opened item is grey, 0xFF9E9E9E; the unopened one is -1, which
		// is opaque white.
		assertEquals(0xFF9E9E9E, ((TextView) find("Strike")).getCurrentTextColor());
		assertEquals(-1, ((TextView) find("Storm")).getCurrentTextColor());
	}

	@Test
	public void onlyDragsOutsideTheMiddlePageOpenTheMenu() {
		ViewGroup menu = activity.getSlidingMenu();
		this.<ViewPager> view(R.id.viewpager).setCurrentItem(1);
		for (int y : new int[] { 100, 400 }) {
			menu.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, y, 0));
			// Both drags go 200 px right and none down, yet only the one at y 400, past 192, may
			// open the menu.
			assertEquals(y > 192, menu.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 250, y, 0)));
		}
		// The content follows the drag from the last DOWN at x 50: 250 - 50 = 200.
		menu.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 250, 400, 0));
		assertEquals(200, view(R.id.content_frame).getTranslationX(), 0);
	}

	@Test
	public void badgesFollowTheUnreadCounts() throws Exception {
		waitUntil(() -> view(R.id.group_notice).isShown() && view(R.id.notice).isShown());
		showNotifications();
		this.<TabHost> view(android.R.id.tabhost).setCurrentTab(1);
		activity.showChannel(ChannelItem.MAIN);
		// Fetching notifications and messages zeroes the server's counts, so the MAIN badge hides.
		waitUntil(() -> !view(R.id.notice).isShown());
	}

	@Test
	public void notificationsShowTwoTabsWithTheirUnreadCounts() throws Exception {
		showNotifications();
		// Both tab counts, 2 and 1, show at first; one clears once its list is read.
		assertTrue(text().contains("|2|1|Leo") && text().endsWith("|Notifications|Messages|"));
		waitUntil(() -> text().contains("|1|Leo"));
		View leftIndicatorLine = view(android.R.id.tabhost).findViewById(R.id.indicator_line);
		assertTrue(leftIndicatorLine.isShown());
		this.<TabHost> view(android.R.id.tabhost).setCurrentTab(1);
		assertFalse(leftIndicatorLine.isShown());
	}

	@Test
	public void shownAgainTheyOpenTheMessagesTabWhenOnlyMessagesAreUnread() throws Exception {
		showNotifications();
		waitUntil(() -> text().contains("|1|Leo"));
		activity.showChannel(ChannelItem.MAIN);
		shadowOf(Looper.getMainLooper()).idle();
		activity.showChannel(ChannelItem.NOTIFICATION);
		waitUntil(() -> text().contains("|Leo: Hi|"));
	}

	@Test
	public void theCurrentTabChosenAgainReloadsWhenItHasUnreadItems() throws Exception {
		showNotifications();
		waitUntil(() -> text().contains("|1|Leo"));
		AppUnreadNotificationCount count = new Gson().fromJson("{numNotification:1}", AppUnreadNotificationCount.class);
		((MainApplication) activity.getApplication()).setUnreadNotificationCount(count);
		this.<TabHost> view(android.R.id.tabhost).setCurrentTab(0);
		waitUntil(() -> ((MainApplication) activity.getApplication()).getUnreadNotificationCount() != count);
	}

	@Test
	public void theTopBarShowsTheTitleAndGoesBack() {
		Activity page = Robolectric.buildActivity(BaseWebViewActivity.class, new Intent().putExtra("title", "Strike")
				.putExtra("url", "")).setup().get();
		assertEquals("|Strike|", text(page.getWindow().getDecorView()));
		page.findViewById(R.id.top_bar_back).performClick();
		assertTrue(page.isFinishing());
	}
}
