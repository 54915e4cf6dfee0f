/*
 * Shows up to three reader items with big images as a swipeable pager with an icon indicator and a
 * title line. Its height is fixed at three fifths of the screen width. updateAdapter refills the
 * pager from a module, and shouldIntercept decides per touch event whether a parent may take the
 * gesture from the pager. Tapping the pager opens the current item through MainActivity, so the
 * context must be a MainActivity.
 */
package com.qualeto.android.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.viewpagerindicator.IconPageIndicator;
import com.qualeto.android.SITE.app_of7B.R;
import com.qualeto.android.controller.activity.MainActivity;
import com.qualeto.android.controller.adapter.ReaderListHeaderViewPagerAdapter;
import com.qualeto.android.model.helper.ImageLoader;
import com.qualeto.android.model.helper.NetworkHelper;
import com.qualeto.android.model.helper.PreferencesHelper;
import com.qualeto.model.domain.mobile.MobileReaderItemEntry;
import com.qualeto.model.domain.mobile.MobileReaderModule;

import java.util.List;

public class ReaderListHeaderView extends RelativeLayout implements TouchEventInterceptor {

	/**
	 * Height when there are items; on a 1080px-wide screen it is 1080 * 3 / 5 = 648px.
	 */
	private int normalHeight;
	private ViewPager viewPager;
	private IconPageIndicator indicator;
	private RelativeLayout container;
	private ReaderListHeaderViewPagerAdapter adapter;
	/**
	 * X of the last ACTION_DOWN, or -1 after any action other than down or move. Move events are
	 * compared against it, not against the previous move.
	 */
	private float mLastX;

	public ReaderListHeaderView(final Context context, ImageLoader imageLoader, DisplayMetrics displayMetrics, PreferencesHelper prefHelper, NetworkHelper networkHelper) {
		super(context);
		normalHeight = displayMetrics.widthPixels * 3 / 5;
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(displayMetrics.widthPixels, normalHeight);
		container = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.reader_list_header_view, null);
		this.addView(container, lp);
		
		final TextView titleView = (TextView)container.findViewById(R.id.reader_list_header_view_title);
		adapter = new ReaderListHeaderViewPagerAdapter(context, imageLoader, prefHelper, networkHelper);
		viewPager = (ViewPager)container.findViewById(R.id.viewpager);
		viewPager.setAdapter(adapter);
		viewPager.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The count check keeps getItemEntry from being called on an empty adapter.
				if (adapter.getCount() != 0)
					((MainActivity)context).viewFullArticle(adapter.getItemEntry(viewPager.getCurrentItem()));
			}
		});
		
		indicator = (IconPageIndicator)container.findViewById(R.id.indicator);
		indicator.setViewPager(viewPager);
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			
			@Override
			public void onPageSelected(int position) {
				titleView.setText(adapter.getItemEntry(position).getItem().getMetadata());
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	public void updateAdapter(MobileReaderModule module) {
		adapter.clear();
		final List<MobileReaderItemEntry> readerItemList = module.getItemEntries();
		for (MobileReaderItemEntry readerItem : readerItemList) {
			// Only items with big images qualify, and the loop stops at three.
			if (!readerItem.getObBigImageIds().isEmpty())
				adapter.addItem(readerItem);
			if (adapter.getCount() == 3)
				break;
		}
		// Entries placed in the pager are removed from the list returned by getItemEntries. With
		// three qualifying items among ten, seven remain.
		readerItemList.removeAll(adapter.getItemInfos());
		adapter.notifyDataSetChanged();
		indicator.notifyDataSetChanged();
		if (adapter.getCount() == 0)
			updateHeaderView(true);
		else {
			updateHeaderView(false);
			// With a single page the indicator is made INVISIBLE, which hides it but keeps its
			// space.
			indicator.setVisibility(adapter.getCount() == 1? View.INVISIBLE : View.VISIBLE);
			indicator.setCurrentItem(0);
			// onPageSelected(0) is called explicitly so page 0's selection handling, including the
			// title, runs after every refill.
			indicator.onPageSelected(0);
		}
		
	}
	
	public ViewPager getViewPager() {
		return viewPager;
	}
	
	public boolean inViewBound(MotionEvent ev){
        // Only the vertical position is checked, inclusive at both edges, against this view's top
        // and bottom in its parent's coordinates.
        if(ev.getY() < getTop() || ev.getY() > getBottom()){
            return false;
        }
        return true;
    }

	@Override
	public boolean shouldIntercept(MotionEvent ev) {
		// Outside the header the result is true. On page 1 of three or more pages, the pager keeps
		// the gesture. Example: on page 0 with a press at x=100, a move to x=140 returns true and
		// a move to x=60 returns false. With one page, index 0 is also the last, so any horizontal
		// move away from the press returns true.
		boolean result = !inViewBound(ev);
		if (!result)
			if (viewPager.getCurrentItem() == 1 && adapter.getCount() > 2)
				result = false;
			else {
				// let the parent take over only when swiping past the first or last page
				switch(ev.getAction()){
		        case MotionEvent.ACTION_DOWN:
		        mLastX = ev.getX();
		        result = false;
		        break;
		        case MotionEvent.ACTION_MOVE:
		        // Dragging right on the first page or left on the last can't move the pager any
		        // further, so the gesture goes to the parent.
		        if(viewPager.getCurrentItem() == 0 && ev.getX() > mLastX || viewPager.getCurrentItem() == adapter.getCount() - 1 && ev.getX() < mLastX){
		        	result = true;
		        }else {
					result = false;
				}
		        break;
		        default:
		        mLastX = -1;
		        result = false;
		        break;
		        }
			}
		return result;
	}
	
	public void updateHeaderView(boolean isEmpty) {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) container.getLayoutParams();
		// Edits the params the container was added with, so after requestLayout the header
		// collapses to zero or returns to normalHeight.
		lp.height = isEmpty? 0 : normalHeight;
		requestLayout();
	}

}
