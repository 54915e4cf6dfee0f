/*
 * Read-only image reference: an id with its width and height.
 */
package com.qualeto.model.domain.mobile;

public class MobileImage {
	private String id;
	private int width;
	private int height;

	public String getId() { return id; }

	public int getWidth() { return width; }

	public int getHeight() { return height; }
}
