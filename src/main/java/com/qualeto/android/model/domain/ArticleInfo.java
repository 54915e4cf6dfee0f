/*
 * Wraps the reader item entry for a tapped list row, so MainActivity can open it.
 */
package com.qualeto.android.model.domain;

import com.qualeto.model.domain.mobile.MobileReaderItemEntry;

public class ArticleInfo {
	private MobileReaderItemEntry itemEntry;

	public ArticleInfo(MobileReaderItemEntry itemEntry) { this.itemEntry = itemEntry; }

	public MobileReaderItemEntry getItemEntry() { return itemEntry; }
}
