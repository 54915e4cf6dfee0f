/*
 * Wraps the top bar views of the current activity's layout, injected once per context by
 * RoboGuice, and exposes setters for its title and right-side buttons. On each start event it
 * attaches the back listener, which defaults to finishing the activity. On destroy it drops its
 * activity reference.
 */
package com.qualeto.android.view;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.qualeto.android.SITE.app_of7B.R;

import org.apache.commons.lang.StringUtils;

import roboguice.activity.event.OnDestroyEvent;
import roboguice.activity.event.OnStartEvent;
import roboguice.event.Observes;
import roboguice.inject.ContextSingleton;
import roboguice.inject.InjectView;

@ContextSingleton	
public class TopBar {
	@InjectView(R.id.top_bar)
	private RelativeLayout topBarLayout;
	@InjectView(R.id.top_bar_title)
	private TextView titleView;
	@InjectView(R.id.top_bar_back)
	private ImageView backView;
	@Inject
	private Activity activity;
	@InjectView(R.id.top_bar_right_btn)
	private ImageView rightBtn;
	@InjectView(R.id.right_text_btn)
	private Button rightTextButton;
	/**
	 * Null until setBackListener sets it or init creates one; init replaces it only while it is
	 * still null.
	 */
	private View.OnClickListener backListener;
	
	void init(@Observes OnStartEvent event){
		if(backListener == null){
			backListener = new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					activity.finish();
				}
			};
		}
		backView.setOnClickListener(backListener);
	}
	
	void destroy(@Observes OnDestroyEvent event){
		activity = null;
	}
	
	/**
	 * The new listener reaches the back view only at the next OnStartEvent, when init attaches it.
	 */
	public void setBackListener(View.OnClickListener backListener){
		this.backListener = backListener;
	}
	
	public void setTitle(String title){
		titleView.setText(title);
	}
	
	public void setTitle(int title){
		titleView.setText(title);
	}
	
	public void addRightButton(String title, View.OnClickListener listener){
		// An empty or null title makes the button INVISIBLE, keeping its space, but the text and
		// listener are still applied.
		rightTextButton.setVisibility(StringUtils.isEmpty(title) ? View.INVISIBLE : View.VISIBLE);
		rightTextButton.setText(title);
		rightTextButton.setOnClickListener(listener);
	}
	
	public void addRightButton(int drawableResId, View.OnClickListener listener){
		setRightBtnImageResource(drawableResId);
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setOnClickListener(listener);
	}
	
	public void setRightBtnImageResource(int resId){
		rightBtn.setImageResource(resId);
	}
	
	/**
	 * The image and the enabled state change together, so the caller passes the drawable that
	 * matches the state.
	 */
	public void setRightButtonState(boolean enabled, int drawableResId) {
		setRightBtnImageResource(drawableResId);
		rightBtn.setEnabled(enabled);
	}

	public Button getRightTextButton(){
		return rightTextButton;
	}

}
