/*
 * Wraps one reader item with the obBigImageIds list, which starts empty rather than null.
 */
package com.qualeto.model.domain.mobile;

import java.util.*;

public class MobileReaderItemEntry {
	private MobileReaderItem item;
	private List<String> obBigImageIds = new ArrayList<String>();

	public MobileReaderItem getItem() { return item; }

	public List<String> getObBigImageIds() { return obBigImageIds; }
}
