/*
 * Shows a count in a text view. The liked colour takes precedence; otherwise the colour follows
 * the night or day skin.
 */
package com.qualeto.android.util;

import android.widget.TextView;

import com.qualeto.android.SITE.app_of7B.R;

public class TextUtil {

	public static void setNum(TextView view, long num, boolean liked, boolean nightSkin) {
		view.setText(String.valueOf(num));
		view.setTextColor(view.getResources().getColor(liked ? R.color.comment_liked
				: nightSkin ? R.color.comment_normal_night : R.color.text));
	}
}
