/*
 * Lists private chats as text rows of the chat's user screen name and last message. Rows are
 * loaded from UserService on creation and on each updateChatInfoList call, replacing the earlier
 * rows. Each successful load makes MainActivity fetch the unread counts again.
 */
package com.qualeto.android.controller.fragment;

import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.google.inject.Inject;
import com.qualeto.android.controller.activity.MainActivity;
import com.qualeto.android.model.service.UserService;
import com.qualeto.model.domain.mobile.MobileChatInfo;

import roboguice.fragment.RoboListFragment;
import roboguice.util.SafeAsyncTask;

public class PrivateMsgFragment extends RoboListFragment {
	@Inject
	private UserService userService;
	private ArrayAdapter<String> chatInfoAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		chatInfoAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
		setListAdapter(chatInfoAdapter);
		updateChatInfoList();
	}

	public void updateChatInfoList() {
		new SafeAsyncTask<MobileChatInfo[]>() {
			@Override
			public MobileChatInfo[] call() throws Exception { return userService.getChatInfos(); }

			@Override
			protected void onSuccess(MobileChatInfo[] chatInfos) {
				// Cleared before adding, so repeated loads don't duplicate rows.
				chatInfoAdapter.clear();
				for (MobileChatInfo chatInfo : chatInfos) {
					chatInfoAdapter.add(chatInfo.getUser().getScreenName() + ": " + chatInfo.getLastMessage());
				}
				((MainActivity) getActivity()).loadUnreadNotificationCount();
			}
		}.execute();
	}
}
