/*
 * Read-only holder pairing a chat's user with its last message text.
 */
package com.qualeto.model.domain.mobile;

public class MobileChatInfo {
	private MobileUser user;
	private String lastMessage;

	public MobileUser getUser() { return user; }

	public String getLastMessage() { return lastMessage; }
}
