/*
 * Side-menu list of channels. It starts with the main and notification entries, then fetches more
 * from /channels in the background and inserts them between those two. A tap asks MainActivity to
 * show that channel. The adapter also stores the current channel, which MainActivity sets.
 */
package com.qualeto.android.controller.fragment;

import android.os.Bundle;
import android.view.View;
import android.content.Context;
import android.widget.*;

import com.google.inject.Inject;
import com.qualeto.android.controller.activity.MainActivity;
import com.qualeto.android.model.domain.ChannelItem;
import com.qualeto.android.model.helper.NetworkHelper;

import roboguice.fragment.RoboListFragment;
import roboguice.util.SafeAsyncTask;

public class ChannelListFragment extends RoboListFragment {
	@Inject
	private NetworkHelper networkHelper;
	private ChannelListAdapter channelListAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		channelListAdapter = new ChannelListAdapter(getActivity());
		channelListAdapter.add(ChannelItem.MAIN);
		channelListAdapter.add(ChannelItem.NOTIFICATION);
		setListAdapter(channelListAdapter);
		new SafeAsyncTask<ChannelItem[]>() {
			@Override
			public ChannelItem[] call() throws Exception { return networkHelper.get("/channels", ChannelItem[].class); }

			@Override
			protected void onSuccess(ChannelItem[] channels) {
				for (int i = 0; i < channels.length; i++) {
					// Inserting at i + 1 keeps the fetched channels in their order after MAIN.
					// With two fetched, the list reads main, first, second, notification.
					channelListAdapter.insert(channels[i], i + 1);
				}
			}
		}.execute();
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		((MainActivity) getActivity()).showChannel(channelListAdapter.getItem(position));
	}

	public ChannelItem getCurrentChannel() { return channelListAdapter.getCurrentChannel(); }

	public ChannelListAdapter getChannelListAdapter() { return channelListAdapter; }

	public static class ChannelListAdapter extends ArrayAdapter<ChannelItem> {
		/**
		 * Defaults to MAIN, the channel MainActivity shows first. It is only stored and does not
		 * change how rows are drawn.
		 */
		private ChannelItem currentChannel = ChannelItem.MAIN;

		public ChannelListAdapter(Context context) {
			// This row layout shows each item's toString, which for ChannelItem is its name.
			super(context, android.R.layout.simple_list_item_1);
		}

		public ChannelItem getCurrentChannel() { return currentChannel; }

		public void setCurrentChannel(ChannelItem currentChannel) { this.currentChannel = currentChannel; }
	}
}
