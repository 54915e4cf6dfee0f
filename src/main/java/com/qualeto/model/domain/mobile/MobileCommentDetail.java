/*
 * Holds a comment's author, text, like count and whether the logged-in user liked it; only the two
 * like fields have setters.
 */
package com.qualeto.model.domain.mobile;

public class MobileCommentDetail {
	private MobileUser user;
	private String content;
	private long likeCount;
	private boolean likedByLogin;

	public MobileUser getUser() { return user; }

	public String getContent() { return content; }

	public long getLikeCount() { return likeCount; }

	public boolean isLikedByLogin() { return likedByLogin; }

	public void setLikeCount(long likeCount) { this.likeCount = likeCount; }

	public void setLikedByLogin(boolean likedByLogin) { this.likedByLogin = likedByLogin; }
}
