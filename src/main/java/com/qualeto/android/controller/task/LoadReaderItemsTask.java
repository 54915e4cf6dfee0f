/*
 * Loads one page of a channel's reader items in the background into the ItemInfoListAdapter
 * wrapped by the list's header adapter. execute(channel) sets the channel and refreshes from
 * offset 0. execute(LoadMode.LOADMORE) then requests from the count already loaded and appends.
 * Whatever the outcome, the adapter is notified and the list's loading flag is cleared, and a
 * failure shows a short toast.
 */
package com.qualeto.android.controller.task;

import android.app.Activity;
import android.widget.*;

import com.google.inject.Inject;
import com.qualeto.android.SITE.app_of7B.R;
import com.qualeto.android.controller.adapter.ItemInfoListAdapter;
import com.qualeto.android.model.domain.*;
import com.qualeto.android.model.helper.NetworkHelper;
import com.qualeto.android.view.ReaderListView;
import com.qualeto.model.domain.mobile.MobileReaderModule;

import roboguice.util.RoboAsyncTask;

public class LoadReaderItemsTask extends RoboAsyncTask<MobileReaderModule> {
	@Inject
	private NetworkHelper networkHelper;
	private ReaderListView readerList;
	protected LoadMode loadMode;
	protected ChannelItem channel;
	private int nextOffset;

	public LoadReaderItemsTask(Activity activity, ReaderListView readerList) {
		super(activity);
		this.readerList = readerList;
	}

	public void execute(ChannelItem channel) {
		this.channel = channel;
		execute(LoadMode.REFRESH);
	}

	/**
	 * The channel must already have been set by execute(ChannelItem), since call() reads its id.
	 */
	public void execute(LoadMode loadMode) {
		this.loadMode = loadMode;
		execute();
	}

	@Override
	public MobileReaderModule call() throws Exception {
		return networkHelper.get("/channels/" + channel.getId() + "/items?offset="
				+ (loadMode == LoadMode.LOADMORE ? nextOffset : 0),
				MobileReaderModule.class);
	}

	@Override
	protected void onSuccess(MobileReaderModule readerModule) throws Exception {
		if (loadMode == LoadMode.LOADMORE) {
			getAdapter().getReaderModule().getItemEntries().addAll(readerModule.getItemEntries());
		} else {
			getAdapter().setReaderModule(readerModule);
			nextOffset = 0;
		}
		// A refresh resets the offset first. After a refresh returns 20 entries, the next
		// load-more asks for offset=20, and if that returns 15, the following one asks for 35.
		nextOffset += readerModule.getItemEntries().size();
	}

	@Override
	protected void onException(Exception e) {
		Toast.makeText(context, R.string.load_failed, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onFinally() {
		getAdapter().notifyDataSetChanged();
		readerList.stopLoading();
	}

	private ItemInfoListAdapter getAdapter() {
		// XListView always adds a footer, so the list's adapter is a HeaderViewListAdapter
		// wrapping the item adapter.
		return (ItemInfoListAdapter) ((HeaderViewListAdapter) readerList.getAdapter()).getWrappedAdapter();
	}
}
