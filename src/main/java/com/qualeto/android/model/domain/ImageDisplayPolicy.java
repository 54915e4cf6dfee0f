/*
 * Its single policy loads the URL into the view through the app's ImageLoader.
 */
package com.qualeto.android.model.domain;

import android.widget.ImageView;

import com.qualeto.android.model.helper.ImageLoader;

public enum ImageDisplayPolicy {
	SHOW;

	public void updateImage(ImageLoader imageLoader, ImageView imageView, String url) {
		imageLoader.displayImage(url, imageView);
	}
}
