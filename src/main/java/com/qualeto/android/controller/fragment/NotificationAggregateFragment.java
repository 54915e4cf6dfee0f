/*
 * Lists the user's notifications as comments. On creation it loads them from UserService in the
 * background, replaces the adapter's contents, and makes MainActivity fetch the unread count
 * again. Each row shows the author's screen name and the text, plus a like count coloured by like
 * state and night mode. Taps on a comment go to the parent fragment, which must implement
 * CommentHandlerCreator.
 */
package com.qualeto.android.controller.fragment;

import android.os.Bundle;
import android.view.*;
import android.widget.*;

import com.google.inject.Inject;
import com.qualeto.android.SITE.app_of7B.R;
import com.qualeto.android.controller.activity.*;
import com.qualeto.android.model.helper.ImageLoader;
import com.qualeto.android.model.service.UserService;
import com.qualeto.android.util.TextUtil;
import com.qualeto.model.domain.mobile.MobileCommentDetail;

import roboguice.fragment.RoboListFragment;
import roboguice.util.SafeAsyncTask;

public class NotificationAggregateFragment extends RoboListFragment {
	@Inject
	private UserService userService;
	@Inject
	private ImageLoader imageLoader;
	private ArrayAdapter<MobileCommentDetail> commentListAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Resource id 0 is passed because getView inflates comment_item itself.
		commentListAdapter = new ArrayAdapter<MobileCommentDetail>(getActivity(), 0) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(
						R.layout.comment_item, parent, false);
				MobileCommentDetail comment = getItem(position);
				TextView content = (TextView) row.findViewById(R.id.comment_content);
				content.setText(comment.getUser().getScreenName() + ": " + comment.getContent());
				// Stores the comment as the view's tag, so the click handler can get it from the
				// tapped view.
				content.setTag(comment);
				// The parent fragment is cast each time a row is bound, so it must already
				// implement CommentHandlerCreator.
				content.setOnClickListener(((CommentHandlerCreator) getParentFragment())::clickOnComment);
				TextUtil.setNum((TextView) row.findViewById(R.id.comment_likes), comment.getLikeCount(),
						comment.isLikedByLogin(), imageLoader.skinMode());
				return row;
			}
		};
		setListAdapter(commentListAdapter);
		refreshNotificationList();
	}

	public void refreshNotificationList() {
		new SafeAsyncTask<MobileCommentDetail[]>() {
			@Override
			public MobileCommentDetail[] call() throws Exception { return userService.getNotifications(); }

			@Override
			protected void onSuccess(MobileCommentDetail[] notifications) {
				commentListAdapter.clear();
				// Clearing first makes a reload replace the rows rather than append to them.
				// MainActivity then fetches the count, so other fragments are updated too.
				commentListAdapter.addAll(notifications);
				((MainActivity) getActivity()).loadUnreadNotificationCount();
			}
		}.execute();
	}
}
