/*
 * Main screen with a sliding side menu: the menu holds the channel list, and the content frame
 * holds either the reader list or the notification tabs. Each fragment is added with its class
 * name as tag, and getFragment looks it up by that tag. onPostCreate wires item taps and shows the
 * main channel. The set of read item ids is loaded once from preferences, passed to the reader
 * list on each channel change, and saved whenever an article is opened.
 */
package com.qualeto.android.controller.activity;

import android.os.Bundle;
import android.support.v4.app.*;
import android.widget.*;

import com.google.inject.Inject;
import com.jeremyfeinstein.slidingmenu.lib.app.TrackedRoboSlidingFragmentActivity;
import com.qualeto.android.SITE.app_of7B.R;
import com.qualeto.android.config.MainApplication;
import com.qualeto.android.controller.fragment.*;
import com.qualeto.android.model.domain.*;
import com.qualeto.android.model.helper.*;
import com.qualeto.android.model.service.*;
import com.qualeto.model.domain.mobile.*;

import java.util.LinkedHashSet;

import roboguice.util.SafeAsyncTask;

public class MainActivity extends TrackedRoboSlidingFragmentActivity {
	@Inject
	private PreferencesHelper prefHelper;
	@Inject
	private NetworkHelper networkHelper;
	@Inject
	private UserService userService;
	private LinkedHashSet<String> readItemIds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		setBehindContentView(R.layout.menu_frame);
		readItemIds = prefHelper.getReadItemIds();
		getSupportFragmentManager().beginTransaction()
				.add(R.id.menu_frame, new ChannelListFragment(), ChannelListFragment.class.getName())
				.add(R.id.content_frame, new ReaderListFragment(), ReaderListFragment.class.getName()) .commit();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		ReaderListFragment readerListFragment = getFragment(ReaderListFragment.class);
		ListView readerList = (ListView) findViewById(R.id.reader_list);
		readerList.setOnItemClickListener((parent, view, position, id) -> {
			// Header views count in the list position, so they are subtracted to get the entry
			// index. For example, with one header a tap at position 3 asks for entry 2. A null
			// result opens nothing.
			ArticleInfo articleInfo = readerListFragment.createArticleInfo(position - readerList.getHeaderViewsCount());
			if (articleInfo != null) {
				viewFullArticle(articleInfo.getItemEntry());
			}
		});
		showChannel(ChannelItem.MAIN);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the count is fetched again after returning from another screen,
		// such as the article page.
		loadUnreadNotificationCount();
	}

	public void loadUnreadNotificationCount() {
		new SafeAsyncTask<AppUnreadNotificationCount>() {
			@Override
			public AppUnreadNotificationCount call() throws Exception { return userService.getUnreadNotificationCount(); }

			@Override
			protected void onSuccess(AppUnreadNotificationCount unreadNotificationCount) {
				((MainApplication) getApplication()).setUnreadNotificationCount(unreadNotificationCount);
				// The count is stored on the application first, so each fragment implementing
				// NotificationUpdateCallback can read the new value when it is told to update.
				for (Fragment fragment : getSupportFragmentManager().getFragments()) {
					if (fragment instanceof NotificationUpdateCallback) {
						((NotificationUpdateCallback) fragment).updateNotificationCount();
					}
				}
			}
		}.execute();
	}

	public void showChannel(ChannelItem channel) {
		// Marks the chosen channel in the menu adapter before switching the content.
		getFragment(ChannelListFragment.class).getChannelListAdapter().setCurrentChannel(channel);
		ReaderListFragment readerListFragment = getFragment(ReaderListFragment.class);
		Fragment notificationTabFragment = getFragment(NotificationTabFragment.class);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// The notification channel hides the reader list and adds the notification tabs on first
		// use, and only shows them after that. Any other channel hides the tabs if they exist and
		// reloads the reader list for that channel with the read ids.
		if (ChannelItem.NOTIFICATION.equals(channel)) {
			transaction.hide(readerListFragment);
			if (notificationTabFragment == null) {
				transaction.add(R.id.content_frame, new NotificationTabFragment(),
						NotificationTabFragment.class.getName());
			} else {
				transaction.show(notificationTabFragment);
			}
		} else {
			if (notificationTabFragment != null) {
				transaction.hide(notificationTabFragment);
			}
			transaction.show(readerListFragment);
			readerListFragment.updateContent(channel, readItemIds);
		}
		transaction.commit();
		// Closes the sliding menu so the chosen content is visible.
		getSlidingMenu().showContent();
	}

	public boolean isDicussGroupEnabled() {
		MobileUserDetail loginUserDetail = userService.getLoginUserDetail();
		// True only after the login user detail has been loaded and it carries a discussion group
		// id.
		return loginUserDetail != null && loginUserDetail.getDiscussGroupId() != null;
	}

	public <T> T getFragment(Class<T> fragmentClass) {
		// Unchecked cast; returns null when no fragment was added under that class name as tag.
		return (T) getSupportFragmentManager().findFragmentByTag(fragmentClass.getName());
	}

	public void viewFullArticle(MobileReaderItemEntry itemEntry) {
		MobileReaderItem item = itemEntry.getItem();
		// Marks the item read through the fragment, saves the activity's read id set to
		// preferences, and then opens /articles/<id> titled with the item's metadata.
		getFragment(ReaderListFragment.class).addReadItemId(item.getId());
		prefHelper.setReadItemIds(readItemIds);
		BaseWebViewActivity.startFrom(this, networkHelper.url("/articles/" + item.getId()), item.getMetadata());
	}
}
