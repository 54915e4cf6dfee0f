package com.qualeto.android.controller;

import android.app.Activity;
import android.view.View;

import com.qualeto.android.controller.task.LoadUserDetailInfoTask;
import com.qualeto.android.model.service.UserService;

// the comment actions are not built: their issue is blocked
public class CommentHandler extends BaseCommentHandler {

	public CommentHandler(Activity activity, UserService userService,
			LoadUserDetailInfoTask loadUserDetailInfoTask, CommentOperationCallback callback) {
	}

	/**
	 * Rows call this with the comment text view, whose tag holds its MobileCommentDetail.
	 */
	public void clickOnComment(View view) {
	}
}
