/*
 * Shows a web page. startFrom puts a URL and a title into the intent extras. RoboGuice then
 * injects those extras and the views, and onCreate shows the title in the top bar and loads the
 * URL.
 */
package com.qualeto.android.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.google.inject.Inject;
import com.qualeto.android.SITE.app_of7B.R;
import com.qualeto.android.view.TopBar;

import roboguice.activity.RoboActivity;
import roboguice.inject.*;

public class BaseWebViewActivity extends RoboActivity {
	@Inject
	private TopBar topBar;
	@InjectView(R.id.web_view)
	private WebView webView;
	@InjectExtra("url")
	private String url;
	@InjectExtra("title")
	private String title;

	public static void startFrom(Activity activity, String url, String title) {
		activity.startActivity(new Intent(activity, BaseWebViewActivity.class).putExtra("url", url)
				.putExtra("title", title));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before webView is used, since RoboGuice fills @InjectView
		// fields only once it is set.
		setContentView(R.layout.activity_web_view);
		topBar.setTitle(title);
		webView.loadUrl(url);
	}
}
