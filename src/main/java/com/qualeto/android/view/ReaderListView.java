/*
 * Reader list with pull-to-refresh and load-more from XListView. The pager header is added with
 * null data and is not selectable.
 */
package com.qualeto.android.view;

import android.content.Context;
import android.util.AttributeSet;

public class ReaderListView extends XListView {

	public ReaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addViewPagerHeader(ReaderListHeaderView headerView) {
		addHeaderView(headerView, null, false);
	}
}
