/*
 * Extends the support FragmentTabHost in two ways. Choosing the tab that is already current
 * notifies a registered listener before the normal switch. Adding a tab while none is current
 * selects the first tab.
 */
package android.support.v4.app;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TabWidget;

import com.qualeto.android.view.OnTabReselectedListener;

public class ReusableFragmentTabHost extends FragmentTabHost {
	private OnTabReselectedListener onTabReselectedListener;

	public ReusableFragmentTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnTabReselectedListener(OnTabReselectedListener onTabReselectedListener) {
		this.onTabReselectedListener = onTabReselectedListener;
	}

	// as TabHost does on a device; Robolectric's looks in the activity and sets no first tab
	@Override
	public TabWidget getTabWidget() { return (TabWidget) findViewById(android.R.id.tabs); }

	@Override
	public void addTab(TabSpec tabSpec) {
		super.addTab(tabSpec);
		// A negative index means no tab is selected yet, so index 0 is selected here.
		if (getCurrentTab() < 0) {
			setCurrentTab(0);
		}
	}

	@Override
	public void setCurrentTab(int index) {
		// This check runs before super.setCurrentTab, because after that call the current index
		// would match the requested one.
		if (index == getCurrentTab() && onTabReselectedListener != null) {
			onTabReselectedListener.onTabReselected(index);
		}
		super.setCurrentTab(index);
	}
}
