/*
 * MainActivity calls fragments implementing this after each unread count fetch.
 */
package com.qualeto.android.controller.fragment;

public interface NotificationUpdateCallback {
	void updateNotificationCount();
}
