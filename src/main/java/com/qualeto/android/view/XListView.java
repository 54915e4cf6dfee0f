/*
 * A list with a load-more footer. It starts a refresh when the user drags down from the top, and a
 * load-more when scrolling stops at the last row. A single loading flag stops either from starting
 * again until stopLoading is called, which LoadReaderItemsTask does when it finishes. Both
 * listeners must be set before the user can trigger them.
 */
package com.qualeto.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.*;

import com.qualeto.android.SITE.app_of7B.R;

public class XListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	private OnRefreshListener onRefreshListener;
	private OnLoadMoreListener onLoadMoreListener;
	private boolean loading;
	private float downY = -1;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TextView footer = new TextView(context);
		footer.setText(R.string.load_more);
		addFooterView(footer);
		setOnScrollListener(this);
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) { this.onRefreshListener = onRefreshListener; }

	public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) { this.onLoadMoreListener = onLoadMoreListener; }

	public void stopLoading() {
		loading = false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The list counts as at the top when it is empty, or when the first row is showing with
		// its top not scrolled off.
		boolean atTop = getChildCount() == 0 || getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= 0;
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// -1 marks a press that started away from the top, so its release cannot refresh.
			downY = atTop ? ev.getY() : -1;
		} else if (ev.getAction() == MotionEvent.ACTION_UP && downY >= 0 && atTop && !loading && ev.getY() - downY > getHeight() / 5) {
			// A refresh needs a downward drag of more than a fifth of the height. On an 800-pixel
			// list, a drag from y 100 must end beyond 260.
			loading = true;
			onRefreshListener.onRefresh();
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the footer, so this fires once the footer row is visible.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1 && !loading) {
			loading = true;
			onLoadMoreListener.onLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
