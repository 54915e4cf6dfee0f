/*
 * Read-only holder of a user's discussion group id, with no setter.
 */
package com.qualeto.model.domain.mobile;

public class MobileUserDetail {
	private String discussGroupId;

	public String getDiscussGroupId() { return discussGroupId; }
}
