/*
 * The parent fragment that handles taps on comment rows implements this.
 */
package com.qualeto.android.controller.activity;

import android.view.View;

public interface CommentHandlerCreator {
	void clickOnComment(View view);
}
