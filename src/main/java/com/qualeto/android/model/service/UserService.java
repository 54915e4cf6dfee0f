/*
 * Singleton entry point for the user endpoints. Each method does a blocking GET through
 * NetworkHelper and parses the JSON. Only loadLoginUserDetail keeps its result, which
 * getLoginUserDetail returns; until then getLoginUserDetail returns null.
 */
package com.qualeto.android.model.service;

import com.google.inject.*;
import com.qualeto.android.model.domain.AppUnreadNotificationCount;
import com.qualeto.android.model.helper.NetworkHelper;
import com.qualeto.model.domain.mobile.*;

import java.io.IOException;

@Singleton
public class UserService {
	@Inject
	private NetworkHelper networkHelper;
	private MobileUserDetail loginUserDetail;

	public MobileUserDetail getLoginUserDetail() { return loginUserDetail; }

	public MobileUserDetail loadLoginUserDetail() throws IOException {
		// Assigns and returns in one step, so the cache changes only when the fetch succeeds.
		return loginUserDetail = networkHelper.get("/user", MobileUserDetail.class);
	}

	public AppUnreadNotificationCount getUnreadNotificationCount() throws IOException {
		return networkHelper.get("/unread", AppUnreadNotificationCount.class);
	}

	public MobileCommentDetail[] getNotifications() throws IOException {
		return networkHelper.get("/notifications", MobileCommentDetail[].class);
	}

	public MobileChatInfo[] getChatInfos() throws IOException {
		return networkHelper.get("/messages", MobileChatInfo[].class);
	}
}
