/*
 * Unread counts parsed from /unread. The total adds notifications and messages but not discussion
 * group notifications, so 3 and 2 give 5.
 */
package com.qualeto.android.model.domain;

public class AppUnreadNotificationCount {
	private int numNotification;
	private int numMsg;
	private int discussGroupNotificationCount;

	public int getNumNotification() { return numNotification; }

	public int getNumMsg() { return numMsg; }

	public int getDiscussGroupNotificationCount() { return discussGroupNotificationCount; }

	public int getUnreadNotificationCount() { return numNotification + numMsg; }

	public int getNotificationCount() { return getUnreadNotificationCount(); }
}
