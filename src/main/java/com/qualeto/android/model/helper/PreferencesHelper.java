/*
 * Stores the ids of read items in private shared preferences as one comma-joined string, and reads
 * them back in their saved order.
 */
package com.qualeto.android.model.helper;

import android.app.Application;
import android.content.*;

import com.google.inject.*;

import org.apache.commons.lang.StringUtils;

import java.util.*;

@Singleton
public class PreferencesHelper {
	private SharedPreferences preferences;

	@Inject
	public PreferencesHelper(Application application) {
		preferences = application.getSharedPreferences("qualeto", Context.MODE_PRIVATE);
	}

	public LinkedHashSet<String> getReadItemIds() {
		// StringUtils.split drops empty tokens, so a missing value gives an empty set and "a,,b"
		// gives a and b.
		return new LinkedHashSet<String>(Arrays.asList(StringUtils.split(
				preferences.getString("read_item_ids", ""), ',')));
	}

	public void setReadItemIds(LinkedHashSet<String> readItemIds) {
		preferences.edit().putString("read_item_ids", StringUtils.join(readItemIds, ',')).apply();
	}
}
