package com.qualeto.android.controller.fragment;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.jeremyfeinstein.slidingmenu.lib.app.TrackedRoboSlidingFragmentActivity;
import com.qualeto.android.SITE.app_of7B.R;
import com.qualeto.android.config.MainApplication;
import com.qualeto.android.controller.activity.BaseWebViewActivity;
import com.qualeto.android.controller.activity.MainActivity;
import com.qualeto.android.controller.adapter.ItemInfoListAdapter;
import com.qualeto.android.controller.task.LoadReaderItemsTask;
import com.qualeto.android.model.domain.AppUnreadNotificationCount;
import com.qualeto.android.model.domain.ArticleInfo;
import com.qualeto.android.model.domain.ChannelItem;
import com.qualeto.android.model.domain.LoadMode;
import com.qualeto.android.model.helper.ImageLoader;
import com.qualeto.android.model.helper.NetworkHelper;
import com.qualeto.android.model.helper.PreferencesHelper;
import com.qualeto.android.model.service.ApplicationInfoService;
import com.qualeto.android.util.Utils;
import com.qualeto.android.view.ProgressingDialog;
import com.qualeto.android.view.ReaderListHeaderView;
import com.qualeto.android.view.ReaderListView;
import com.qualeto.android.view.XListView;
import com.qualeto.model.domain.mobile.MobileReaderItemEntry;
import com.qualeto.model.domain.mobile.MobileReaderModule;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import roboguice.fragment.RoboFragment;
import roboguice.inject.InjectView;

/**
 * Article list for reader channels, with a pager header. When the ad tab is enabled, an ad tab
 * appears beside the list title only on the MAIN channel. It switches between the list and a web
 * page.
 */
public class ReaderListFragment extends RoboFragment implements ArticleInfoCreator,
		NotificationUpdateCallback {
	@Inject
	private NetworkHelper networkHelper;
	@Inject
	private ImageLoader imageLoader;
	@InjectView(R.id.notice)
	private ImageView noticeImage;
	@InjectView(R.id.discuss_menu)
	private ImageView discussMenu;
	@InjectView(R.id.group_notice)
	private ImageView groupNoticeImage;

	@Inject
	private DisplayMetrics displayMetrics;
	@InjectView(R.id.reader_list_title_layout)
	private RelativeLayout readerListTitleLayout;
	@InjectView(R.id.reader_list)
	private ReaderListView readerList;
	@Inject
	private PreferencesHelper prefHelper;
	@Inject
	private ApplicationInfoService applicationInfoService;

	private TextView readerListTitle;
	private View readerListTitleLine;
	private ItemInfoListAdapter readerListAdapter;
	private LoadReaderItemsTask loadReaderItemsTask;
	private ReaderListHeaderView headerView;

	private View topBarTabSeparatorLine;

	private View taobaoAdTitleLayout;
	private TextView taobaoAdTitle;
	private View taobaoAdTitleLine;
	private WebView taobaoAdPageView;

	private int readerListTitleNormalColor;
	private int tabTitleNormalColor;
	private int tabTitleSelectedColor;
	private int tabTitleWidth;
	private int readerListTitleWidth;

	private boolean taobaoAdEnabled;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the root's layout_* attributes are not applied.
		return inflater.inflate(R.layout.fragment_reader_list, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Injected views exist only after super.onViewCreated.
		if (((MainActivity) getActivity()).isDicussGroupEnabled()) {
			discussMenu.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Resources res = getResources();

		readerListTitleNormalColor = res.getColor(android.R.color.white);
		readerListTitle = (TextView) readerListTitleLayout.findViewById(R.id.title);
		readerListTitle.setTextColor(readerListTitleNormalColor);

		readerListAdapter = new ItemInfoListAdapter(getActivity(), imageLoader);
		headerView = new ReaderListHeaderView(getActivity(), imageLoader, displayMetrics, prefHelper,
				networkHelper);

		readerList.addViewPagerHeader(headerView);
		readerList.setAdapter(readerListAdapter);
		((TrackedRoboSlidingFragmentActivity) getActivity()).getSlidingMenu()
				.setContentViewInterceptTouchEventListener(headerView);

		// One task instance serves channel loads, refreshes and load-more. execute is given either
		// a ChannelItem or a LoadMode.
		loadReaderItemsTask = new LoadReaderItemsTask(getActivity(), readerList) {
			@Override
			protected void onSuccess(MobileReaderModule readerModuleEntry) throws Exception {
				super.onSuccess(readerModuleEntry);
				// The header is rebuilt on first loads and refreshes, never on load-more. MAIN
				// feeds its module to the pager; other channels only update the header.
				if (loadMode != LoadMode.LOADMORE) {
					if (ChannelItem.MAIN.equals(channel)) {
						headerView.updateAdapter(readerListAdapter.getReaderModule());
					} else {
						headerView.updateHeaderView(true);
					}
				}
			}
		};

		readerList.setOnRefreshListener(new XListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadReaderItemsTask.execute(LoadMode.REFRESH);
			}
		});

		readerList.setOnLoadMoreListener(new XListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				loadReaderItemsTask.execute(LoadMode.LOADMORE);
			}
		});
	}

	public void updateContent(ChannelItem channel, LinkedHashSet<String> readItemIds) {
		readerListAdapter.setReadItemIds(readItemIds);

		Bundle metaData = applicationInfoService.getMetaData();

		// Bundle.getBoolean returns false for a missing key, so absent meta-data shows both
		// fields.
		readerListAdapter.setHideSourceSite(metaData
				.getBoolean("QUALETO_HIDE_SOURCE_SITE"));
		readerListAdapter.setHideDisplayTime(metaData
				.getBoolean("QUALETO_HIDE_DISPLAY_TIME"));
		loadReaderItemsTask.execute(channel);
		readerListTitle.setText(channel.getName());

		// If the ad page is the selected tab, go back to the list before the channel changes. The
		// ad tab then shows only for MAIN.
		if (taobaoAdEnabled) {
			if (taobaoAdTitleLayout.getVisibility() == View.VISIBLE
					&& taobaoAdTitleLine.getVisibility() == View.VISIBLE) {
				showReaderList();
			}
			supportTabTitle(channel.equals(ChannelItem.MAIN));
		}
	}

	private void supportTabTitle(boolean support) {
		// A ViewStub leaves the hierarchy once inflated, so both stubs are inflated only on the
		// first call.
		if (taobaoAdTitleLayout == null) {
			taobaoAdTitleLayout = ((ViewStub) getActivity().findViewById(R.id.taobao_ad_title_layout))
					.inflate();
			taobaoAdTitle = (TextView) taobaoAdTitleLayout.findViewById(R.id.title);
			taobaoAdTitle.setText(R.string.taobao_ad_page_title);
			taobaoAdTitleLine = taobaoAdTitleLayout.findViewById(R.id.indicator_line);
			taobaoAdTitleLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clicking the ad tab while it is already selected does nothing.
					if (taobaoAdTitleLine.getVisibility() != View.VISIBLE) {
						showTaobaoAdPage();
					}
				}
			});

			topBarTabSeparatorLine = ((ViewStub) getActivity().findViewById(
					R.id.top_bar_tab_separator_line)).inflate();
		}

		// On MAIN, the list title becomes a fixed-width selected tab. Otherwise this undoes that
		// only while the ad tab is showing, so repeated non-MAIN calls change nothing.
		if (support) {
			taobaoAdTitleLayout.setVisibility(View.VISIBLE);
			topBarTabSeparatorLine.setVisibility(View.VISIBLE);

			readerListTitle.setTextColor(tabTitleSelectedColor);
			readerListTitleLine.setVisibility(View.VISIBLE);
			readerListTitleLayout.getLayoutParams().width = tabTitleWidth;
		} else if (taobaoAdTitleLayout.getVisibility() == View.VISIBLE) {
			taobaoAdTitleLayout.setVisibility(View.GONE);
			topBarTabSeparatorLine.setVisibility(View.GONE);

			readerListTitle.setTextColor(readerListTitleNormalColor);
			readerListTitleLine.setVisibility(View.GONE);
			readerListTitleLayout.getLayoutParams().width = readerListTitleWidth;
		}
	}

	/**
	 * Needs onActivityCreated to have run, because supportTabTitle uses readerListTitle. The line,
	 * colors and widths are set before supportTabTitle, which reads them.
	 */
	public void enableTaobaoAd() {
		taobaoAdEnabled = true;

		readerListTitleLine = readerListTitleLayout.findViewById(R.id.indicator_line);

		readerListTitleLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Switches back only when the ad page is current: the ad tab is shown and the list
				// line is hidden.
				if (taobaoAdTitleLayout.getVisibility() == View.VISIBLE
						&& readerListTitleLine.getVisibility() == View.GONE) {
					showReaderList();
				}
			}
		});

		Resources res = getResources();
		tabTitleNormalColor = res.getColor(R.color.top_bar_indicator_text_color_normal);
		tabTitleSelectedColor = res.getColor(R.color.top_bar_indicator_text_color_selected);
		tabTitleWidth = res.getDimensionPixelSize(R.dimen.top_bar_tab_width);
		readerListTitleWidth = res.getDimensionPixelSize(R.dimen.top_bar_title_max_width);
		supportTabTitle(ChannelItem.MAIN.equals(((MainActivity) getActivity()).getFragment(
				ChannelListFragment.class).getCurrentChannel()));
	}

	private void showReaderList() {
		// Both callers require the ad page to be the selected tab, so showTaobaoAdPage has already
		// created this view.
		taobaoAdPageView.setVisibility(View.GONE);

		readerListTitleLine.setVisibility(View.VISIBLE);
		taobaoAdTitleLine.setVisibility(View.GONE);
		readerListTitle.setTextColor(tabTitleSelectedColor);
		taobaoAdTitle.setTextColor(tabTitleNormalColor);
	}

	private void showTaobaoAdPage() {
		// The web view is created and loaded once; later calls only show it again.
		if (taobaoAdPageView == null) {
			taobaoAdPageView = (WebView) ((ViewStub) getActivity().findViewById(
					R.id.taobao_ad_stub)).inflate();
			taobaoAdPageView.getSettings().setJavaScriptEnabled(true);
			taobaoAdPageView.setWebViewClient(new WebViewClient() {
				private ProgressingDialog progressingDialog = new ProgressingDialog(getActivity());

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Every link followed inside the page opens in its own web view activity.
					// Returning true keeps this page on its first URL.
					BaseWebViewActivity.startFrom(getActivity(), url,
							getString(R.string.taobao_web_view_title));
					return true;
				}

				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					// A progress dialog covers each page load and is dismissed when it finishes.
					progressingDialog.show();
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					progressingDialog.dismiss();
				}
			});
			// Headers from the module config and app meta-data go with this first request only.
			Map<String, String> extraHeaders = ((MainApplication) getActivity().getApplication())
					.moduleConfig().getHttpExtraHeaders(applicationInfoService.getMetaData());
			taobaoAdPageView.loadUrl("http://www.ads.example/app/mobile/auto_app/ad/taobao", extraHeaders);
		}

		taobaoAdPageView.setVisibility(View.VISIBLE);

		readerListTitleLine.setVisibility(View.GONE);
		taobaoAdTitleLine.setVisibility(View.VISIBLE);
		readerListTitle.setTextColor(tabTitleNormalColor);
		taobaoAdTitle.setTextColor(tabTitleSelectedColor);
	}

	public void addReadItemId(String readItemId) {
		readerListAdapter.addReadItemId(readItemId);
	}

	public LoadReaderItemsTask getLoadReaderItemsTask() {
		return loadReaderItemsTask;
	}

	@Override
	public void updateNotificationCount() {
		if (getActivity() != null) {
			AppUnreadNotificationCount unreadNotificationCount = ((MainApplication) getActivity()
					.getApplication()).getUnreadNotificationCount();
			Utils.setVisibilityByCount(noticeImage, unreadNotificationCount.getNotificationCount());
			Utils.setVisibilityByCount(groupNoticeImage, unreadNotificationCount.getDiscussGroupNotificationCount());
		}
	}

	@Override
	public ArticleInfo createArticleInfo(int position) {
		List<MobileReaderItemEntry> itemEntries = readerListAdapter.getReaderModule()
				.getItemEntries();
		// Positions past the end yield null. With 10 entries, position 10 returns null.
		return position >= itemEntries.size() ? null : new ArticleInfo(itemEntries.get(position));
	}

	public void enableDiscussGroup() {
		discussMenu.setVisibility(View.VISIBLE);
	}

	public void showRecommendationPrompt() {
		((ViewStub) getView().findViewById(R.id.recommendation_prompt)).inflate();
	}

	public void hideRecommendationPrompt() {
		getView().findViewById(R.id.recommendation_prompt).setVisibility(View.GONE);
	}
}
