/*
 * Binds reader items to list rows. Each row shows the item's metadata as its title, in the read
 * colour when the item's id is in the read set. It also shows the source site and the relative
 * creation time, and either can be hidden. Rows come from a MobileReaderModule that loaders
 * replace or extend, and positions index its entry list directly.
 */
package com.qualeto.android.controller.adapter;

import android.app.Activity;
import android.view.*;
import android.widget.*;

import com.qualeto.android.SITE.app_of7B.R;
import com.qualeto.android.model.helper.ImageLoader;
import com.qualeto.android.util.Utils;
import com.qualeto.model.domain.mobile.*;

import java.util.LinkedHashSet;

public class ItemInfoListAdapter extends BaseAdapter {
	private Activity activity;
	private MobileReaderModule readerModule = new MobileReaderModule();
	/**
	 * Starts empty. setReadItemIds replaces it with the caller's set, so later addReadItemId calls
	 * change that same set object.
	 */
	private LinkedHashSet<String> readItemIds = new LinkedHashSet<String>();
	private boolean hideSourceSite;
	private boolean hideDisplayTime;

	public ItemInfoListAdapter(Activity activity, ImageLoader imageLoader) { this.activity = activity; }

	public MobileReaderModule getReaderModule() { return readerModule; }

	public void setReaderModule(MobileReaderModule readerModule) { this.readerModule = readerModule; }

	public void setReadItemIds(LinkedHashSet<String> readItemIds) { this.readItemIds = readItemIds; }

	public void addReadItemId(String readItemId) {
		readItemIds.add(readItemId);
		// Redraws the rows so the newly read title changes colour.
		notifyDataSetChanged();
	}

	public void setHideSourceSite(boolean hideSourceSite) { this.hideSourceSite = hideSourceSite; }

	public void setHideDisplayTime(boolean hideDisplayTime) { this.hideDisplayTime = hideDisplayTime; }

	@Override
	public int getCount() { return readerModule.getItemEntries().size(); }

	@Override
	public MobileReaderItemEntry getItem(int position) { return readerModule.getItemEntries().get(position); }

	@Override
	public long getItemId(int position) { return position; }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row when one is given. Every field below is set again, so no value
		// from an earlier item remains.
		View view = convertView != null ? convertView : activity.getLayoutInflater().inflate(
				R.layout.reader_list_item, parent, false);
		MobileReaderItem item = getItem(position).getItem();
		TextView title = (TextView) view.findViewById(R.id.title);
		title.setText(item.getMetadata());
		title.setTextColor(activity.getResources().getColor(
				readItemIds.contains(item.getId()) ? R.color.read_text : R.color.text));
		Utils.setViewText((TextView) view.findViewById(R.id.source_site), item.getSourceSite(),
				hideSourceSite ? View.GONE : View.VISIBLE);
		Utils.setViewText((TextView) view.findViewById(R.id.display_time),
				Utils.calcDisplayTime(item.getCreationTime()), hideDisplayTime ? View.GONE : View.VISIBLE);
		return view;
	}
}
