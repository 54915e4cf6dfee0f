/*
 * Holds app-wide state: the latest unread notification count, which is set by the loader and read
 * by screens. Its ModuleConfig builds extra HTTP headers from manifest meta-data. The nested Guice
 * module binds the given context's display metrics so they can be injected.
 */
package com.qualeto.android.config;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.google.inject.AbstractModule;
import com.qualeto.android.model.domain.AppUnreadNotificationCount;

import java.util.*;

public class MainApplication extends Application {
	private ModuleConfig moduleConfig = new ModuleConfig();
	private AppUnreadNotificationCount unreadNotificationCount = new AppUnreadNotificationCount();

	public AppUnreadNotificationCount getUnreadNotificationCount() { return unreadNotificationCount; }

	public void setUnreadNotificationCount(AppUnreadNotificationCount unreadNotificationCount) {
		this.unreadNotificationCount = unreadNotificationCount;
	}

	public ModuleConfig moduleConfig() { return moduleConfig; }

	public static class ModuleConfig {
		public Map<String, String> getHttpExtraHeaders(Bundle metaData) {
			// Returns a one-entry map whose value is the QUALETO_SITE meta-data string, or null
			// when that key is absent.
			return Collections.singletonMap("X-Qualeto-Site", metaData.getString("QUALETO_SITE"));
		}
	}

	public static class Module extends AbstractModule {
		private Context context;

		public Module(Context context) { this.context = context; }

		@Override
		protected void configure() {
			// Binds the single DisplayMetrics object read at configure time, so every injection
			// receives that same instance.
			bind(DisplayMetrics.class).toInstance(context.getResources().getDisplayMetrics());
		}
	}
}
