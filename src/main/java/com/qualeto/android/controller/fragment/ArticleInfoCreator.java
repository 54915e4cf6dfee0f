/*
 * Maps a list position to its article info, which MainActivity uses on item taps.
 */
package com.qualeto.android.controller.fragment;

import com.qualeto.android.model.domain.ArticleInfo;

public interface ArticleInfoCreator {
	ArticleInfo createArticleInfo(int position);
}
