/*
 * Static helpers that set a text view's text and visibility together, hide views for zero counts,
 * format relative times and build sized image paths.
 */
package com.qualeto.android.util;

import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

public class Utils {

	public static void setVisibilityByCount(View view, long count) {
		view.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
	}

	public static void setViewNum(TextView view, long count) {
		// A count of zero or less hides the view.
		setViewText(view, String.valueOf(count), count > 0 ? View.VISIBLE : View.GONE);
	}

	public static String calcDisplayTime(long creationTime) {
		return DateUtils.getRelativeTimeSpanString(creationTime).toString();
	}

	public static void setViewText(TextView view, String text, int visibility) {
		view.setText(text);
		view.setVisibility(visibility);
	}

	/**
	 * Id abc at width 320 gives /images/abc?width=320, a path that NetworkHelper.url prefixes.
	 */
	public static String getMaxWidthImageUrl(String imageId, int width) { return "/images/" + imageId + "?width=" + width; }
}
