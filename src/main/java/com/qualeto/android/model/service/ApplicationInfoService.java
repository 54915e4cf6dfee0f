/*
 * Reads the app's manifest meta-data bundle. A failure to find its own package becomes an
 * unchecked IllegalStateException.
 */
package com.qualeto.android.model.service;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.inject.Inject;

public class ApplicationInfoService {
	@Inject
	private Application application;

	public Bundle getMetaData() {
		try {
			// The bundle is null when the manifest declares no meta-data.
			return application.getPackageManager().getApplicationInfo(application.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}
}
