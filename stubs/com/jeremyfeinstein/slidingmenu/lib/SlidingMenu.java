/*
 * Stand-in for the SlidingMenu library: its top child, the content, slides right off the menu
 * below it on a horizontal drag, when the content's interceptor lets it take the touch.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.*;
import android.widget.FrameLayout;

import com.qualeto.android.view.TouchEventInterceptor;

public class SlidingMenu extends FrameLayout {
	private TouchEventInterceptor interceptor;
	private float downX;
	private float downY;
	private float downTranslation;

	public SlidingMenu(Context context) {
		super(context);
	}

	public void setContentViewInterceptTouchEventListener(TouchEventInterceptor interceptor) {
		this.interceptor = interceptor;
	}

	/**
	 * Jumps back at once, where the library's showContent() animates the slide.
	 */
	public void showContent() {
		getChildAt(1).setTranslationX(0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
			downTranslation = getChildAt(1).getTranslationX();
		}
		float dx = Math.abs(ev.getX() - downX);
		return (interceptor == null || interceptor.shouldIntercept(ev)) && ev.getAction() == MotionEvent.ACTION_MOVE
				&& dx > Math.abs(ev.getY() - downY) && dx > ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int menuWidth = getWidth() * 3 / 4;
		float translation = Math.max(0, Math.min(menuWidth, downTranslation + ev.getX() - downX));
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			translation = translation > menuWidth / 2 ? menuWidth : 0;
		}
		getChildAt(1).setTranslationX(translation);
		return true;
	}
}
