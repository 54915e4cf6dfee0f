/*
 * Declares how comment actions report a liked comment or the id of a deleted comment.
 */
package com.qualeto.android.controller;

import com.qualeto.model.domain.mobile.MobileCommentDetail;

public class BaseCommentHandler {

	public interface CommentOperationCallback {
		void onCommentLiked(MobileCommentDetail commentDetail);

		void onCommentDeleted(String commentId);
	}
}
