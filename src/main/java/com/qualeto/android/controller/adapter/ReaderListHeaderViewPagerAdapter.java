/*
 * Supplies the picture pager above the reader list. Callers clear the entries and add new ones.
 * Each page is an ImageView showing the entry's first big image, requested at the screen's pixel
 * width and cropped to fill. A tap on a page becomes a click on the pager, and every page uses the
 * same dot icon for the indicator.
 */
package com.qualeto.android.controller.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.*;
import android.widget.ImageView;

import com.qualeto.android.SITE.app_of7B.R;
import com.qualeto.android.model.domain.ImageDisplayPolicy;
import com.qualeto.android.model.helper.*;
import com.qualeto.android.util.Utils;
import com.qualeto.model.domain.mobile.MobileReaderItemEntry;
import com.viewpagerindicator.IconPagerAdapter;

import java.util.*;

public class ReaderListHeaderViewPagerAdapter extends PagerAdapter implements IconPagerAdapter {
	private Context context;
	private ImageLoader imageLoader;
	private List<MobileReaderItemEntry> itemInfos = new ArrayList<MobileReaderItemEntry>();

	public ReaderListHeaderViewPagerAdapter(Context context, ImageLoader imageLoader,
			PreferencesHelper prefHelper, NetworkHelper networkHelper) {
		this.context = context;
		this.imageLoader = imageLoader;
	}

	public void clear() {
		itemInfos.clear();
	}

	public void addItem(MobileReaderItemEntry itemEntry) {
		itemInfos.add(itemEntry);
	}

	public MobileReaderItemEntry getItemEntry(int position) { return itemInfos.get(position); }

	public List<MobileReaderItemEntry> getItemInfos() { return itemInfos; }

	@Override
	public int getCount() { return itemInfos.size(); }

	@Override
	public int getIconResId(int index) { return R.drawable.indicator_dot; }

	/**
	 * POSITION_NONE makes the pager rebuild its pages on notifyDataSetChanged, so they follow the
	 * entries after clear and addItem.
	 */
	@Override
	public int getItemPosition(Object object) { return POSITION_NONE; }

	@Override
	public boolean isViewFromObject(View view, Object object) { return view == object; }

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView page = new ImageView(context);
		page.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Each entry must have at least one big image id, since element 0 is read. A screen width
		// of 1080 requests /images/<id>?width=1080.
		ImageDisplayPolicy.SHOW.updateImage(imageLoader, page, Utils.getMaxWidthImageUrl(
				getItemEntry(position).getObBigImageIds().get(0),
				context.getResources().getDisplayMetrics().widthPixels));
		// Forwarding the tap lets one click listener on the pager handle every page.
		page.setOnClickListener(v -> container.performClick());
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
