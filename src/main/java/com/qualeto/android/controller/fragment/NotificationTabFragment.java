package com.qualeto.android.controller.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ReusableFragmentTabHost;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.inject.Inject;
import com.qualeto.android.SITE.app_of7B.R;
import com.qualeto.android.config.MainApplication;
import com.qualeto.android.controller.BaseCommentHandler;
import com.qualeto.android.controller.CommentHandler;
import com.qualeto.android.controller.activity.CommentHandlerCreator;
import com.qualeto.android.controller.activity.MainActivity;
import com.qualeto.android.controller.task.LoadUserDetailInfoTask;
import com.qualeto.android.model.domain.AppUnreadNotificationCount;
import com.qualeto.android.model.domain.ChannelItem;
import com.qualeto.android.model.helper.ImageLoader;
import com.qualeto.android.model.service.UserService;
import com.qualeto.android.util.TextUtil;
import com.qualeto.android.util.Utils;
import com.qualeto.android.view.OnTabReselectedListener;
import com.qualeto.model.domain.mobile.MobileCommentDetail;

import roboguice.fragment.RoboFragment;
import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

/**
 * Screen for the notification channel, with two tabs: notifications at index 0 and private
 * messages at index 1. Unread badges are refreshed through NotificationUpdateCallback, and comment
 * clicks come in through CommentHandlerCreator.
 */
public class NotificationTabFragment extends RoboFragment implements
		CommentHandlerCreator, NotificationUpdateCallback {
	@Inject
	private UserService userService;
	@Inject
	private LoadUserDetailInfoTask loadUserDetailInfoTask;
	@InjectView(R.id.notice)
	private ImageView noticeImage;
	@InjectView(R.id.discuss_menu)
	private ImageView discussMenu;
	@InjectView(R.id.group_notice)
	private ImageView groupNoticeImage;
	@InjectResource(R.string.notification)
	private String notification;
	@InjectResource(R.string.private_msg)
	private String privateMsg;
	@Inject
	private ImageLoader imageLoader;

	private ReusableFragmentTabHost tabHost;
	private TextView numUnreadNotificationView;
	private View leftIndicatorView;
	private View leftIndicatorLineView;
	private TextView numUnreadMsgView;
	private View rightIndicatorView;
	private View rightIndicatorLineView;

	private CommentHandler commentHandler;
	private View commentView;

	private boolean viewCreated;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the root's layout_* attributes from the layout file are
		// not applied.
		View view = inflater.inflate(R.layout.fragment_notification, null);

		tabHost = (ReusableFragmentTabHost) view.findViewById(android.R.id.tabhost);
		// setup must run before any addTab call. Tab contents are child fragments placed in the
		// tabcontent container.
		tabHost.setup(getActivity(), getChildFragmentManager(), android.R.id.tabcontent);

		leftIndicatorView = inflater
				.inflate(R.layout.top_bar_tab_indicator_left, tabHost.getTabWidget(), false);
		// 初始指示线状态
		leftIndicatorLineView = leftIndicatorView.findViewById(R.id.indicator_line);
		// The notification tab starts selected, so only its line is shown. The right line keeps
		// its layout default until the first tab change.
		leftIndicatorLineView.setVisibility(View.VISIBLE);
		numUnreadNotificationView = (TextView) view.findViewById(R.id.unread_notification_count);
		// Creation order fixes the indices used below: notifications are tab 0 and private
		// messages tab 1. Each tab's tag is its title string.
		createTab(notification, leftIndicatorView, NotificationAggregateFragment.class);

		rightIndicatorView = inflater.inflate(R.layout.top_bar_tab_indicator_right,
				tabHost.getTabWidget(), false);
		rightIndicatorLineView = rightIndicatorView.findViewById(R.id.indicator_line);
		numUnreadMsgView = (TextView) view.findViewById(R.id.unread_msg_count);
		createTab(privateMsg, rightIndicatorView, PrivateMsgFragment.class);

		tabHost.getTabWidget().setGravity(Gravity.CENTER_HORIZONTAL);
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			public void onTabChanged(String tabId) {
				// Tabs are told apart by title string, so this relies on the two titles differing.
				if (tabId.equals(notification)) {
					leftIndicatorLineView.setVisibility(View.VISIBLE);
					rightIndicatorLineView.setVisibility(View.INVISIBLE);
				} else {
					leftIndicatorLineView.setVisibility(View.INVISIBLE);
					rightIndicatorLineView.setVisibility(View.VISIBLE);
				}
			}
		});
		tabHost.setOnTabReselectedListener(new OnTabReselectedListener() {
			@Override
			public void onTabReselected(int index) {
				// Reselect can fire while detached, when getActivity() is null.
				if (getActivity() != null) {
					AppUnreadNotificationCount appUnreadNotificationCount = ((MainApplication) getActivity()
							.getApplication()).getUnreadNotificationCount();
					// A reselected tab reloads only when it has unread items of its own kind. The
					// casts rely on the tab order above.
					if (index == 0) {
						if (appUnreadNotificationCount.getNumNotification() > 0) {
							((NotificationAggregateFragment) getCurrentFragment())
									.refreshNotificationList();
						}
					} else if (index == 1) {
						if (appUnreadNotificationCount.getNumMsg() > 0) {
							((PrivateMsgFragment) getCurrentFragment()).updateChatInfoList();
						}
					}
				}
			}
		});

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// RoboFragment injects views in super.onViewCreated, so the flag is raised after that
		// call. enableDiscussGroup checks it before touching discussMenu.
		viewCreated = true;
		if (((MainActivity) getActivity()).isDicussGroupEnabled()) {
			discussMenu.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if (getActivity() != null) {
			AppUnreadNotificationCount unreadNotificationCount = ((MainApplication) getActivity()
					.getApplication()).getUnreadNotificationCount();
			Utils.setViewNum(numUnreadNotificationView, unreadNotificationCount.getNumNotification());
			Utils.setViewNum(numUnreadMsgView, unreadNotificationCount.getNumMsg());
			Utils.setVisibilityByCount(groupNoticeImage, unreadNotificationCount.getDiscussGroupNotificationCount());
			// Opens on the message tab only when no notifications are unread but messages are.
			// With 0 and 3 it selects tab 1; with 2 and 3 it stays on tab 0.
			if (unreadNotificationCount.getNumNotification() == 0
					&& unreadNotificationCount.getNumMsg() != 0) {
				tabHost.setCurrentTab(1);
			}
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		if (getActivity() != null) {
			if (((MainActivity) getActivity()).getFragment(ChannelListFragment.class)
					.getChannelListAdapter().getCurrentChannel()
					.equals(ChannelItem.NOTIFICATION)) {
				AppUnreadNotificationCount unreadNotificationCount = ((MainApplication) getActivity()
						.getApplication()).getUnreadNotificationCount();
				// Reapplies the starting-tab rule from onActivityCreated, but only while this
				// channel is current and something is unread.
				if (unreadNotificationCount.getUnreadNotificationCount() > 0) {
					tabHost
							.setCurrentTab(unreadNotificationCount.getNumNotification() == 0
									&& unreadNotificationCount.getNumMsg() != 0 ? 1 : 0);
				}
			}
		}
	}

	private void createTab(String tag, View indicatorView, Class<? extends Fragment> clazz) {
		TextView title = (TextView) indicatorView.findViewById(R.id.title);
		title.setText(tag);

		tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(indicatorView), clazz, null);
	}

	public Fragment getCurrentFragment() {
		// Child fragments are found by tab tag, which is the title string.
		return getChildFragmentManager().findFragmentByTag(tabHost.getCurrentTabTag());
	}

	@Override
	public void updateNotificationCount() {
		if (getActivity() != null) {
			AppUnreadNotificationCount unreadNotificationCount = ((MainApplication) getActivity()
					.getApplication()).getUnreadNotificationCount();
			// Unlike onActivityCreated, this also updates the notice icon.
			Utils.setVisibilityByCount(noticeImage, unreadNotificationCount.getNotificationCount());
			Utils.setViewNum(numUnreadNotificationView, unreadNotificationCount.getNumNotification());
			Utils.setViewNum(numUnreadMsgView, unreadNotificationCount.getNumMsg());
			Utils.setVisibilityByCount(groupNoticeImage, unreadNotificationCount.getDiscussGroupNotificationCount());
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		tabHost = null;
	}

	@Override
	public void clickOnComment(final View view) {
		// Clicks on views not tagged with a MobileCommentDetail are ignored.
		final MobileCommentDetail commentDetail = (MobileCommentDetail) view.getTag();
		if (commentDetail != null) {
			// One handler serves every click. Its callbacks read commentView, so they act on the
			// most recently clicked comment.
			commentView = view;
			if (commentHandler == null) {
				commentHandler = new CommentHandler(getActivity(), userService,
						loadUserDetailInfoTask, new BaseCommentHandler.CommentOperationCallback() {
							@Override
							public void onCommentLiked(MobileCommentDetail commentDetail) {
								// Toggle first, then shift the count by one. With 5 likes, liking
								// gives 6 and unliking gives 4.
								commentDetail.setLikedByLogin(!commentDetail.isLikedByLogin());
								long numLiked = commentDetail.getLikeCount()
										+ (commentDetail.isLikedByLogin() ? 1 : -1);
								commentDetail.setLikeCount(numLiked);
								// The like count is looked up in the clicked comment's parent row.
								LinearLayout commentTextParent = (LinearLayout) commentView.getParent();
								TextView likeCount = (TextView) commentTextParent
										.findViewById(R.id.comment_likes);
								TextUtil.setNum(likeCount, numLiked, commentDetail.isLikedByLogin(),
										imageLoader.skinMode());
							}

							@Override
							public void onCommentDeleted(String commentId) {
								LinearLayout commentTextParent = (LinearLayout) commentView.getParent();
								// A deleted comment's row is hidden, not removed from its list.
								commentTextParent.setVisibility(View.GONE);
							}
						});
			}
			commentHandler.clickOnComment(view);
		}
	}

	public void enableDiscussGroup() {
		if (viewCreated) {
			discussMenu.setVisibility(View.VISIBLE);
		}
	}
}
