/*
 * Holds reader item entries in a list that starts empty, not null.
 */
package com.qualeto.model.domain.mobile;

import java.util.*;

public class MobileReaderModule {
	private List<MobileReaderItemEntry> itemEntries = new ArrayList<MobileReaderItemEntry>();

	public List<MobileReaderItemEntry> getItemEntries() { return itemEntries; }
}
