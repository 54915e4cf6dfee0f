/*
 * Read-only user reference: a screen name and an image name.
 */
package com.qualeto.model.domain.mobile;

public class MobileUser {
	private String screenName;
	private String imageName;

	public String getScreenName() { return screenName; }

	public String getImageName() { return imageName; }
}
