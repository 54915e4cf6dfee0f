/*
 * Fetches the logged-in user's detail in the background through UserService, which also keeps it
 * as the cached login detail. The constructor is injectable, so Guice supplies the context.
 */
package com.qualeto.android.controller.task;

import android.content.Context;

import com.google.inject.Inject;
import com.qualeto.android.model.service.UserService;
import com.qualeto.model.domain.mobile.MobileUserDetail;

import roboguice.util.RoboAsyncTask;

public class LoadUserDetailInfoTask extends RoboAsyncTask<MobileUserDetail> {
	@Inject
	private UserService userService;

	@Inject
	public LoadUserDetailInfoTask(Context context) {
		super(context);
	}

	@Override
	public MobileUserDetail call() throws Exception { return userService.loadLoginUserDetail(); }
}
