/*
 * Read-only holder for a discussion thread's title, author, creation time, text body and one
 * image; no field has a setter.
 */
package com.qualeto.model.domain.mobile;

public class MobileDiscussThread {
	private String title;
	private MobileUser user;
	private long creationTime;
	private String content;
	private MobileImage image;

	public String getTitle() { return title; }

	public MobileUser getUser() { return user; }

	public long getCreationTime() { return creationTime; }

	public String getContent() { return content; }

	public MobileImage getImage() { return image; }
}
