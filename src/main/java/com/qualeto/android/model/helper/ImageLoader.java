/*
 * App-wide wrapper around the Universal Image Loader singleton, initialised with the default
 * configuration when Guice builds it. NetworkHelper turns paths into full server URLs before
 * loading. Avatars are requested at their layout width and drawn as circles. skinMode reports
 * whether the device is in night UI mode.
 */
package com.qualeto.android.model.helper;

import android.app.Application;
import android.content.res.Configuration;
import android.widget.ImageView;

import com.google.inject.*;
import com.nostra13.universalimageloader.core.*;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.qualeto.android.util.Utils;

@Singleton
public class ImageLoader {
	@Inject
	private NetworkHelper networkHelper;
	private Application application;
	private com.nostra13.universalimageloader.core.ImageLoader loader = com.nostra13.universalimageloader.core.ImageLoader
			.getInstance();

	@Inject
	public ImageLoader(Application application) {
		this.application = application;
		loader.init(ImageLoaderConfiguration.createDefault(application));
	}

	public void displayImage(String path, ImageView imageView) {
		loader.displayImage(networkHelper.url(path), imageView);
	}

	public void displayRoundAvatar(String imageName, ImageView avatar) {
		// The layout params width is sent as the requested pixel width, so a width of 96 asks for
		// /images/<name>?width=96.
		loader.displayImage(networkHelper.url(Utils.getMaxWidthImageUrl(imageName, avatar.getLayoutParams().width)),
				avatar, new DisplayImageOptions.Builder().displayer(new CircleBitmapDisplayer()).build());
	}

	public boolean skinMode() {
		// Keeps only the night bits of uiMode and compares them with UI_MODE_NIGHT_YES.
		return (application.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
	}
}
