/*
 * ReusableFragmentTabHost calls this when the already current tab is chosen again.
 */
package com.qualeto.android.view;

public interface OnTabReselectedListener {
	void onTabReselected(int index);
}
